/*
 * Settings screen laid out as a column of 200-wide buttons. It has three toggles for the enabled,
 * above-heads and tab-list flags, a button that expires the API client's cache, and a Done button.
 * Each toggle writes straight into the shared config object given to the constructor and then
 * relabels itself. Closing, by button or otherwise, shows the screen that was current when this
 * one was opened.
 */
package com.galnenia.mtier_tagger.screen;

import com.galnenia.mtier_tagger.MTierTagClient;
import com.galnenia.mtier_tagger.config.MTierConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public class MTierConfigScreen extends class_437 {

    private final class_437 parent;
    private final MTierConfig config;

    public MTierConfigScreen(class_437 parent, MTierConfig config) {
        super(class_2561.method_43470("MMTier Configuration"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        // Every button is 200 wide at centerX - 100, so it is centred. Rows are 25 apart, with
        // 40-pixel gaps before the cache and close buttons. On a 480-tall screen y starts at 120,
        // giving rows at 120, 145, 170, 210 and 250.
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;

        // 1. Main Toggle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Mod Enabled: " + (config.isEnabled() ? "\u00a7aON" : "\u00a7cOFF")),
                btn -> {
                    // The label is rebuilt by reading the config after the flip, so it shows the
                    // value now stored rather than the old one.
                    config.setEnabled(!config.isEnabled());
                    btn.method_25355(class_2561.method_43470("Mod Enabled: " + (config.isEnabled() ? "\u00a7aON" : "\u00a7cOFF")));
                }).method_46434(centerX - 100, y, 200, 20).method_46431());

        y += 25;

        // 2. Above Head Toggle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Show Tags Above Heads: " + (config.isShowTagsAboveHeads() ? "\u00a7aON" : "\u00a7cOFF")),
                btn -> {
                    // Same flip-then-relabel order as the main toggle, applied to the above-heads
                    // flag that PlayerEntityNameMixin checks.
                    config.setShowTagsAboveHeads(!config.isShowTagsAboveHeads());
                    btn.method_25355(class_2561.method_43470("Show Tags Above Heads: " + (config.isShowTagsAboveHeads() ? "\u00a7aON" : "\u00a7cOFF")));
                }).method_46434(centerX - 100, y, 200, 20).method_46431());

        y += 25;

        // 3. Tab List Toggle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Show Tags in Tab List: " + (config.isShowTagsInList() ? "\u00a7aON" : "\u00a7cOFF")),
                btn -> {
                    // Same flip-then-relabel order, applied to the tab-list flag that
                    // PlayerListHudMixin checks.
                    config.setShowTagsInList(!config.isShowTagsInList());
                    btn.method_25355(class_2561.method_43470("Show Tags in Tab List: " + (config.isShowTagsInList() ? "\u00a7aON" : "\u00a7cOFF")));
                }).method_46434(centerX - 100, y, 200, 20).method_46431());

        y += 40;

        // 4. Clear Cache Button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("\u00a7eClear API Cache"),
                btn -> {
                    MTierTagClient.getApi().expireCache();
                    // When field_1724 is null only the chat note is skipped; the cache has already
                    // been expired.
                    if (this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_7353(class_2561.method_43470("\u00a77API Cache will refresh on next lookup (or restart)"), false);
                    }
                }).method_46434(centerX - 100, y, 200, 20).method_46431());

        y += 40;

        // Close Button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, btn -> this.method_25419())
                .method_46434(centerX - 100, y, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Super draws the background and the widgets, then the title goes on top at y 20.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Returning parent, rather than closing outright, restores the screen that was open when
        // the config key was pressed.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
