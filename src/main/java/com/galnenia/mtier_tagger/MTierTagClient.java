/*
 * Builds the mod's shared config and API client once at client start, both rooted in a
 * config/mtier_tag directory, and passes the same two instances to keybind and command
 * registration; the static getters expose them elsewhere.
 */
package com.galnenia.mtier_tagger;

import com.galnenia.mtier_tagger.api.MMTiersApiClient;
import com.galnenia.mtier_tagger.command.TierCommand;
import com.galnenia.mtier_tagger.config.MTierConfig;
import com.galnenia.mtier_tagger.input.MTierKeybinds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

public class MTierTagClient implements ClientModInitializer {

    public static final String MOD_ID = "mtier_tag";

    private static MTierConfig config;
    private static MMTiersApiClient api;

    @Override
    public void onInitializeClient() {
        Path configDir = class_310.method_1551().field_1697.toPath().resolve("config").resolve(MOD_ID);
        // A failed create is ignored; later reads and writes in that directory then fail inside
        // their own catch blocks.
        try { Files.createDirectories(configDir); } catch (IOException ignored) {}

        // Init da config
        config = new MTierConfig(configDir);
        api = new MMTiersApiClient(configDir, config);

        // Keybinds
        MTierKeybinds.register(config, api);

        // Comandos
        TierCommand.register(config, api);
    }

    /**
     * Null until onInitializeClient has run.
     */
    public static MTierConfig getConfig() { return config; }
    public static MMTiersApiClient getApi() { return api; }
}
