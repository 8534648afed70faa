/*
 * Registers three key bindings, O, J and K by default, and one end-of-tick handler that polls
 * them. The first key flips the config's enabled flag and reports the new state to the player. The
 * second opens the player search screen, and the third opens the config screen. register must run
 * before any tick fires, since the static fields stay null until then and the handler dereferences
 * them. The config and API client given to register are captured by the handler and passed on to
 * the screens it opens.
 */
package com.galnenia.mtier_tagger.input;

import com.galnenia.mtier_tagger.api.MMTiersApiClient;
import com.galnenia.mtier_tagger.config.MTierConfig;
import com.galnenia.mtier_tagger.screen.MTierConfigScreen;
import com.galnenia.mtier_tagger.screen.PlayerSearchScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class MTierKeybinds {

    private static class_304 toggleEnabled;
    private static class_304 openSearch;
    private static class_304 openConfig;

    public static void register(MTierConfig config, MMTiersApiClient api) {
        toggleEnabled = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mtier_tag.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                class_304.class_11900.field_62556
        ));
        openSearch = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mtier_tag.search",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                class_304.class_11900.field_62556
        ));
        openConfig = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mtier_tag.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                class_304.class_11900.field_62556
        ));

        // Each while loop repeats as long as method_1436 returns true, so every press reported in
        // one tick is handled. Two toggles in the same tick leave the flag where it started.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (toggleEnabled.method_1436()) {
                boolean newVal = !config.isEnabled();
                config.setEnabled(newVal);

                // The flag is flipped even when field_1724 is null; only the message is skipped.
                if (client.field_1724 != null) {
                    String message = newVal ? "You enable MMTier" : "You disable MMTier";
                    client.field_1724.method_7353(class_2561.method_43470(message), true);
                }
            }
            // The open screen becomes the parent, so closing goes back to it.
            while (openSearch.method_1436()) client.method_1507(new PlayerSearchScreen(client.field_1755, api));
            while (openConfig.method_1436()) client.method_1507(new MTierConfigScreen(client.field_1755, config));
        });
    }
}
