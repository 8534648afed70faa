/*
 * Checks that a config file present before construction overrides only the keys it names, with
 * defaults for the rest, and that a setter alone saves the whole config, keeping a tier colour the
 * defaults lack.
 */
package com.galnenia.mtier_tagger.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MTierConfigTest {

    @TempDir Path dir;

    private JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config.json"))).getAsJsonObject();
    }

    @Test
    void theFileOverridesDefaultsAndKeepsUnknownColours() throws Exception {
        // X9 is no default tier and HT1 is overridden, while LT1 keeps its default.
        Files.writeString(dir.resolve("config.json"), "{\"enabled\":false,\"tierColors\":{\"HT1\":\"#000000\",\"X9\":\"#123456\"}}");
        MTierConfig config = new MTierConfig(dir);
        assertFalse(config.isEnabled());
        assertTrue(config.isShowTagsInList());
        assertEquals("#000000", config.getTierColors().get("HT1"));
        assertEquals("#FFFF55", config.getTierColors().get("LT1"));

        config.setShowTagsInList(false);
        JsonObject o = file();
        assertFalse(o.get("enabled").getAsBoolean());
        assertFalse(o.get("showTagsInList").getAsBoolean());
        assertEquals("#123456", o.getAsJsonObject("tierColors").get("X9").getAsString());
    }
}
