/*
 * Holds four on/off switches and a tier-to-color map, stored as pretty-printed JSON in
 * config.json. The constructor fills default colors, then load overlays whatever keys the file
 * has, or writes a fresh file when none exists. Every setter saves the whole config at once;
 * getTierColors hands out the live map, so edits through it reach disk only on a later save.
 */
package com.galnenia.mtier_tagger.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class MTierConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path configFile;

    private boolean enabled = true;
    private boolean showTagsAboveHeads = true;
    private boolean showTagsInList = true;
    private boolean notificationsEnabled = true;
    /**
     * Keys are tier labels such as "HT1" or "R", values are hex color strings.
     */
    private Map<String, String> tierColors = new HashMap<>();

    public MTierConfig(Path configDir) {
        this.configFile = configDir.resolve("config.json");
        // Defaults go in before load so file entries replace them and keys only in the file are
        // added.
        initializeDefaultColors();
        load();
    }

    private void initializeDefaultColors() {
        tierColors.put("HT1", "#FFFF55");
        tierColors.put("LT1", "#FFFF55");
        tierColors.put("HT2", "#55FFFF");
        tierColors.put("LT2", "#55FFFF");
        tierColors.put("HT3", "#FF55FF");
        tierColors.put("LT3", "#FF55FF");
        tierColors.put("HT4", "#55FF55");
        tierColors.put("LT4", "#55FF55");
        tierColors.put("HT5", "#AAAAAA");
        tierColors.put("LT5", "#AAAAAA");
        tierColors.put("R", "#AAAAAA");
    }

    private void load() {
        // A missing file is created with the current defaults.
        if (!Files.exists(configFile)) { save(); return; }
        try (Reader r = Files.newBufferedReader(configFile)) {
            // Any parse or type error stops reading; fields already read keep the file's values,
            // the rest keep defaults, and the file is not rewritten.
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            if (o.has("enabled")) enabled = o.get("enabled").getAsBoolean();
            if (o.has("showTagsAboveHeads")) showTagsAboveHeads = o.get("showTagsAboveHeads").getAsBoolean();
            if (o.has("showTagsInList")) showTagsInList = o.get("showTagsInList").getAsBoolean();
            if (o.has("notificationsEnabled")) notificationsEnabled = o.get("notificationsEnabled").getAsBoolean();
            if (o.has("tierColors")) {
                JsonObject colors = o.getAsJsonObject("tierColors");
                // Merges into the defaults, so a file can change or add colors but never remove
                // one.
                for (String k : colors.keySet()) tierColors.put(k, colors.get(k).getAsString());
            }
        } catch (Exception ignored) {}
    }

    public void save() {
        try {
            JsonObject o = new JsonObject();
            o.addProperty("enabled", enabled);
            o.addProperty("showTagsAboveHeads", showTagsAboveHeads);
            o.addProperty("showTagsInList", showTagsInList);
            o.addProperty("notificationsEnabled", notificationsEnabled);
            JsonObject colors = new JsonObject();
            for (var entry : tierColors.entrySet()) colors.addProperty(entry.getKey(), entry.getValue());
            o.add("tierColors", colors);
            // Overwrites the whole file; a write failure is dropped silently and the in-memory
            // values stay.
            try (Writer w = Files.newBufferedWriter(configFile)) {
                GSON.toJson(o, w);
            }
        } catch (IOException ignored) {}
    }

    public boolean isEnabled() { return enabled; }
    /**
     * Each setter writes the file immediately, so toggling several options writes it several
     * times.
     */
    public void setEnabled(boolean enabled) { this.enabled = enabled; save(); }

    public boolean isShowTagsAboveHeads() { return showTagsAboveHeads; }
    public void setShowTagsAboveHeads(boolean showTagsAboveHeads) { this.showTagsAboveHeads = showTagsAboveHeads; save(); }

    public boolean isShowTagsInList() { return showTagsInList; }
    public void setShowTagsInList(boolean showTagsInList) { this.showTagsInList = showTagsInList; save(); }

    public boolean isNotificationsEnabled() { return notificationsEnabled; }
    public void setNotificationsEnabled(boolean notificationsEnabled) { this.notificationsEnabled = notificationsEnabled; save(); }

    public Map<String, String> getTierColors() { return tierColors; }
}
