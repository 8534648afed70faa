/*
 * Search screen with a name field and Search and Close buttons. Search passes the typed text to
 * findByName on the shared API client. A hit opens PlayerInfoScreen with this screen as its
 * parent, so closing the info screen comes back here with the field still in place. A miss sends a
 * chat message naming the player. Close returns to the screen that was open before the search key
 * was pressed.
 */
package com.galnenia.mtier_tagger.screen;

import com.galnenia.mtier_tagger.api.MMTiersApiClient;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class PlayerSearchScreen extends class_437 {

    private final class_437 parent;
    private final MMTiersApiClient api;

    /**
     * Assigned in method_25426 and read by the Search callback at click time, so the callback sees
     * the field from the latest layout.
     */
    private class_342 input;

    public PlayerSearchScreen(class_437 parent, MMTiersApiClient api) {
        super(class_2561.method_43470("Player Search"));
        this.parent = parent;
        this.api = api;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Layout starts at a third of the height: the field at y, Search 30 below, Close 60 below.
        // On a 360-tall screen that gives 120, 150 and 180.
        int y = this.field_22790 / 3;

        // Поле ввода ника
        this.input = new class_342(this.field_22793, centerX - 100, y, 200, 20, class_2561.method_43470("Player name"));
        this.method_37063(input);

        // Кнопка Search
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Search"),
                button -> {
                    // The text is passed as typed, with no trimming or empty check.
                    String name = input.method_1882();
                    api.findByName(name).ifPresentOrElse(
                            // Если игрок найден, открываем PlayerInfoScreen
                            (info) -> class_310.method_1551().method_1507(new PlayerInfoScreen(this, api, info)),
                            () -> {
                                // Both field_22787 and its field_1724 are checked; if either is
                                // null, a miss produces no message.
                                if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                                    this.field_22787.field_1724.method_7353(class_2561.method_43470("Player " + name + " not found in MM-Tiers."), false);
                                }
                            }
                    );
                })
                .method_46433(centerX - 50, y + 30)
                .method_46437(100, 20)
                .method_46431());

        // Кнопка Закрыть
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Close"),
                        button -> method_25419())
                .method_46433(centerX - 50, y + 60)
                .method_46437(100, 20)
                .method_46431());
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
