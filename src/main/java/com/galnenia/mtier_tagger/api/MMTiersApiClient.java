/*
 * Looks up player tier records in a JSON array fetched over HTTP and mirrored to cache.json. Both
 * lookups call ensureLoaded first, which fetches when nothing is in memory or the data is over ten
 * minutes old; a good fetch replaces the array, stamps the time and rewrites the file, while any
 * failure reloads the file instead. Matches become PlayerTierInfo values.
 */
package com.galnenia.mtier_tagger.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnenia.mtier_tagger.config.MTierConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class MMTiersApiClient {
    /**
     * Default source; the mtier_tag.apiUrl system property overrides it at each fetch.
     */
    private static final String API_URL = "https://tierlist.example/api-1.json";
    private static final Gson GSON = new GsonBuilder().create();

    private final Path cacheFile;
    private final MTierConfig config;

    /**
     * Null until a fetch or cache load yields an array; lastFetched holds epoch milliseconds of
     * the last good fetch, with 0 meaning stale.
     */
    private JsonArray cachedPlayers;
    private long lastFetched;

    /**
     * Reads the disk cache first, so a first lookup within ten minutes of the saved timestamp
     * needs no request.
     */
    public MMTiersApiClient(Path configDir, MTierConfig config) {
        this.cacheFile = configDir.resolve("cache.json");
        this.config = config;
        loadCache();
    }

    /**
     * Linear scan returning the first record whose name matches ignoring case; non-object entries
     * are skipped, and a null name matches nothing.
     */
    public Optional<PlayerTierInfo> findByName(String name) {
        ensureLoaded();
        if (cachedPlayers == null) return Optional.empty();
        for (JsonElement e : cachedPlayers) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            String n = getString(o, "name");
            if (n != null && n.equalsIgnoreCase(name)) {
                return Optional.of(parsePlayer(o));
            }
        }
        return Optional.empty();
    }

    /**
     * Same scan by UUID; records whose uuid string UUID.fromString rejects are skipped rather than
     * failing the lookup.
     */
    public Optional<PlayerTierInfo> findByUuid(UUID uuid) {
        ensureLoaded();
        if (cachedPlayers == null) return Optional.empty();
        for (JsonElement e : cachedPlayers) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            String id = getString(o, "uuid");
            if (id != null) {
                try {
                    UUID parsed = UUID.fromString(id);
                    if (parsed.equals(uuid)) return Optional.of(parsePlayer(o));
                } catch (IllegalArgumentException ignored) {}
            }
        }
        return Optional.empty();
    }

    private void ensureLoaded() {
        // Example: fetched at time t, a lookup at t + 600000 ms uses memory, while one at t +
        // 600001 ms fetches again.
        if (cachedPlayers == null || System.currentTimeMillis() - lastFetched > Duration.ofMinutes(10).toMillis()) {
            fetchAndCache();
        }
    }

    /**
     * Makes the next lookup fetch again. The data in memory stays in use until that fetch works.
     */
    public void expireCache() {
        // Zero makes the age check in ensureLoaded exceed ten minutes on the next lookup.
        lastFetched = 0;
    }

    private void fetchAndCache() {
        try {
            HttpClient client = HttpClient.newHttpClient();
            HttpRequest req = HttpRequest.newBuilder(URI.create(System.getProperty("mtier_tag.apiUrl", API_URL)))
                    .header("User-Agent", "MMTierMod/1.0")
                    .timeout(Duration.ofSeconds(10))
                    .GET().build();
            // send blocks the calling thread, so a lookup that triggers a fetch can wait up to the
            // ten-second timeout.
            HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Only a 200 reply whose body is a JSON array is accepted; any other status, body or
            // thrown error drops to the cache reload.
            if (res.statusCode() == 200) {
                JsonElement root = JsonParser.parseString(res.body());
                if (root.isJsonArray()) {
                    this.cachedPlayers = root.getAsJsonArray();
                    this.lastFetched = System.currentTimeMillis();
                    saveCache();
                    return;
                }
            }
        } catch (Exception ignored) {}
        // Restores the array and timestamp last written to disk; with no file, the fields keep
        // their current values.
        loadCache();
    }

    private void saveCache() {
        try {
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("lastFetched", lastFetched);
            wrapper.add("players", cachedPlayers == null ? new JsonArray() : cachedPlayers);
            try (Writer w = Files.newBufferedWriter(cacheFile)) {
                GSON.toJson(wrapper, w);
            }
        } catch (IOException ignored) {}
    }

    private void loadCache() {
        try {
            if (Files.exists(cacheFile)) {
                try (Reader r = Files.newBufferedReader(cacheFile)) {
                    // A non-object root or bad lastFetched throws before any field is set, leaving
                    // memory as it was; a missing or non-array players entry sets the array to
                    // null.
                    JsonObject wrapper = JsonParser.parseReader(r).getAsJsonObject();
                    this.lastFetched = wrapper.has("lastFetched") ? wrapper.get("lastFetched").getAsLong() : 0L;
                    this.cachedPlayers = wrapper.has("players") && wrapper.get("players").isJsonArray()
                            ? wrapper.getAsJsonArray("players") : null;
                }
            }
        } catch (Exception ignored) {}
    }

    private static String getString(JsonObject o, String key) {
        return (o.has(key) && !o.get(key).isJsonNull()) ? o.get(key).getAsString() : null;
    }

    private PlayerTierInfo parsePlayer(JsonObject o) {
        String name = getString(o, "name");
        String uuid = getString(o, "uuid");
        Map<String, String> rankingsMap = new LinkedHashMap<>();
        if (o.has("rankings") && o.get("rankings").isJsonObject()) {
            JsonObject rankings = o.getAsJsonObject("rankings");
            // LinkedHashMap keeps the JSON key order, which the tier reply lists modes in; modes
            // without a tier are left out.
            for (String mode : rankings.keySet()) {
                JsonElement modeElem = rankings.get(mode);
                if (modeElem.isJsonObject()) {
                    JsonObject modeObj = modeElem.getAsJsonObject();
                    if (modeObj.has("tier")) {
                        int tier = modeObj.get("tier").getAsInt();
                        int pos = modeObj.has("pos") ? modeObj.get("pos").getAsInt() : 0;
                        // A missing or zero pos gives HT, any other gives LT; for example tier 2
                        // with pos 1 becomes "LT2".
                        String prefix = (pos == 0) ? "HT" : "LT";
                        rankingsMap.put(mode, prefix + tier);
                    }
                }
            }
        }
        return new PlayerTierInfo(name, uuid, rankingsMap, o);
    }

    public record PlayerTierInfo(String name, String uuid, Map<String, String> rankings, JsonObject raw) {
        /**
         * Picks the lowest tier number, preferring HT over LT at the same number; for {LT2, HT2,
         * HT3} it ends with "HT2". Values that do not parse are skipped, only numbers below 6 can
         * win, and an empty or all-skipped map gives "R".
         */
        public String getBestTier() {
            if (rankings.isEmpty()) return "R";
            String best = "R";
            int bestTierNum = 6; // pior
            boolean bestIsHT = false;
            for (String tierText : rankings.values()) {
                try {
                    boolean isHT = tierText.startsWith("HT");
                    int tierNum = Integer.parseInt(tierText.substring(2));
                    if (tierNum < bestTierNum || (tierNum == bestTierNum && isHT && !bestIsHT)) {
                        bestTierNum = tierNum;
                        bestIsHT = isHT;
                        best = tierText;
                    }
                } catch (Exception ignored) {}
            }
            return best;
        }
    }
}
