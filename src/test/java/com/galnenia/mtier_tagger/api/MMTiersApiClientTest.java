/*
 * Tests the tier list client against a local HTTP server whose status and body each test sets
 * through static fields before a lookup. Before each test the mtier_tag.apiUrl property is pointed
 * at the server, the fetch counter is zeroed and the status reset to 200; each client gets a fresh
 * temporary folder for its cache file and config.
 */
package com.galnenia.mtier_tagger.api;

import static org.junit.jupiter.api.Assertions.*;

import com.galnenia.mtier_tagger.config.MTierConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MMTiersApiClientTest {

    private static final AtomicInteger fetches = new AtomicInteger();
    private static HttpServer server;
    private static int status;
    private static String body;

    @TempDir Path dir;

    @BeforeAll
    static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            fetches.incrementAndGet();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() { server.stop(0); }

    @BeforeEach
    void pointAtServer() {
        System.setProperty("mtier_tag.apiUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/api-1.json");
        fetches.set(0);
        status = 200;
    }

    /**
     * Each call makes a new client over the same folder, so a second one only knows what the first
     * left on disk.
     */
    private MMTiersApiClient client() { return new MMTiersApiClient(dir, new MTierConfig(dir)); }

    @Test
    void rankingsTakeHtOrLtFromPosAndTheBestTierWins() {
        // sword has tier 2 at pos 1 and gives LT2, axe at pos 0 gives HT3, uhc without pos gives
        // HT2; pot lacks a tier and nethop is no object, so both are dropped. HT2 then beats LT2
        // as best.
        body = "[{\"name\":\"Ember\",\"rankings\":{\"sword\":{\"tier\":2,\"pos\":1},\"axe\":{\"tier\":3,\"pos\":0},"
                + "\"uhc\":{\"tier\":2},\"pot\":{\"pos\":1},\"nethop\":5}}]";
        MMTiersApiClient.PlayerTierInfo info = client().findByName("Ember").orElseThrow();
        assertEquals("{sword=LT2, axe=HT3, uhc=HT2}", info.rankings().toString());
        assertEquals("HT2", info.getBestTier());

        // Asserted edges: no rankings, or only LT6 and HT7, give R; HT6 alone is kept; an
        // unreadable X is passed over for LT5.
        assertEquals("R", new MMTiersApiClient.PlayerTierInfo("a", null, Map.of(), null).getBestTier());
        assertEquals("R", new MMTiersApiClient.PlayerTierInfo("a", null, Map.of("sword", "LT6", "axe", "HT7"), null).getBestTier());
        assertEquals("HT6", new MMTiersApiClient.PlayerTierInfo("a", null, Map.of("sword", "HT6"), null).getBestTier());
        assertEquals("LT5", new MMTiersApiClient.PlayerTierInfo("a", null, Map.of("sword", "X", "axe", "LT5"), null).getBestTier());
    }

    @Test
    void lookupsSkipEntriesThatDoNotFit() {
        UUID uuid = UUID.randomUUID();
        // 5 is no object and is skipped; the null-named entry is missed by name but found by UUID;
        // lower-case ember comes first and wins the case-blind name search.
        body = "[5, {\"name\":null,\"uuid\":\"" + uuid + "\"}, {\"name\":\"ember\",\"uuid\":\"not-a-uuid\"}, {\"name\":\"Ember\",\"uuid\":\"" + uuid + "\"}]";
        MMTiersApiClient api = client();
        assertEquals("not-a-uuid", api.findByName("EMBER").orElseThrow().uuid());
        assertNull(api.findByUuid(uuid).orElseThrow().name());
        assertTrue(api.findByName("Nobody").isEmpty());
        assertTrue(api.findByUuid(UUID.randomUUID()).isEmpty());
    }

    @Test
    void aFetchIsMirroredToDiskAndReusedWhileFresh() throws Exception {
        body = "[{\"name\":\"Ember\"}]";
        assertTrue(client().findByName("Ember").isPresent());
        JsonObject cache = JsonParser.parseString(Files.readString(dir.resolve("cache.json"))).getAsJsonObject();
        assertTrue(cache.get("lastFetched").getAsLong() > 0);
        assertEquals("Ember", cache.getAsJsonArray("players").get(0).getAsJsonObject().get("name").getAsString());

        // A second client with an empty server still finds Ember and the count stays 1, so the
        // fresh disk copy was used.
        body = "[]";
        assertTrue(client().findByName("Ember").isPresent());
        assertEquals(1, fetches.get());
    }

    @Test
    void aFailedFetchFallsBackToDisk() throws Exception {
        // lastFetched 0 makes the disk copy stale, so each lookup below tries the server.
        Files.writeString(dir.resolve("cache.json"), "{\"lastFetched\":0,\"players\":[{\"name\":\"Old\"}]}");
        MMTiersApiClient api = client();
        status = 500;
        body = "[]";
        assertTrue(api.findByName("Old").isPresent());
        status = 200;
        // An object where a list belongs fails as well; both failures reached the server.
        body = "{}";
        assertTrue(api.findByName("Old").isPresent());
        assertEquals(2, fetches.get());

        // The socket is bound and closed at once, so the URL names a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mtier_tag.apiUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/api-1.json");
        }
        assertTrue(api.findByName("Old").isPresent());
    }
}
