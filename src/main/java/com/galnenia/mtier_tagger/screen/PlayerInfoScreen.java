/*
 * Shows one PlayerTierInfo: the name on the first line and each ranking as "key: value" on the
 * lines below, plus a Close button back to the parent screen. No lookup happens here. The info
 * object is supplied by PlayerSearchScreen after a successful findByName, and every frame redraws
 * from it.
 */
package com.galnenia.mtier_tagger.screen;

import com.galnenia.mtier_tagger.api.MMTiersApiClient;

import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class PlayerInfoScreen extends class_437 {

    private final class_437 parent;
    private final MMTiersApiClient api;
    private final MMTiersApiClient.PlayerTierInfo info;

    public PlayerInfoScreen(class_437 parent, MMTiersApiClient api, MMTiersApiClient.PlayerTierInfo info) {
        super(class_2561.method_43470("Player Info"));
        this.parent = parent;
        this.api = api;
        this.info = info;
    }

    @Override
    protected void method_25426() {
        // The Close button is 100 wide at centerX - 50, so it is centred, and it sits 120 pixels
        // below the row where the name is drawn.
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;

        // Кнопка Закрыть
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Close"),
                        button -> method_25419())
                .method_46433(centerX - 50, y + 120)
                .method_46437(100, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;

        // Отрисовка имени игрока
        context.method_51439(this.field_22793, class_2561.method_43470("Name: " + info.name()),
                centerX - 100, y, 0xFFFFFF, false);

        // Отрисовка тиров
        int idx = 1;
        // Rankings are drawn 15 pixels apart starting one row below the name, in the map's
        // iteration order. With y = 100 the first ranking lands at 115 and the third at 145.
        for (Map.Entry<String, String> entry : info.rankings().entrySet()) {
            context.method_51439(this.field_22793, class_2561.method_43470(entry.getKey() + ": " + entry.getValue()),
                    centerX - 100, y + (idx * 15), 0xAAAAAA, false);
            idx++;
        }

        // An empty map draws nothing in the loop, so this message takes the first ranking row at y
        // + 15.
        if (info.rankings().isEmpty()) {
            context.method_51439(this.field_22793, class_2561.method_43470("No rankings found"),
                    centerX - 100, y + 15, 0xFF5555, false);
        }
    }

    @Override
    public void method_25419() {
        // Hands control back to parent, which is the search screen when opened from there.
        this.field_22787.method_1507(parent);
    }
}
