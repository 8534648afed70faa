/*
 * Drives the mod end to end: setup serves the tier list file from a local HTTP server on a free
 * port, sets the mtier_tag.apiUrl property to it before Main.start, and starts the client once for
 * the whole class. Each test feeds input lines through run, which captures everything printed, and
 * compares that text with what a player should see. The client, the mod's config and the fetch
 * counter are shared by every test, so the after-each step closes any open screen and turns every
 * toggle back on.
 */
package com.galnenia.mtier_tagger;

import static org.junit.jupiter.api.Assertions.*;

import com.galnenia.mtier_tagger.config.MTierConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each feature as a player drives it: lines into the stand-in client, which loads the mod from its
 * fabric.mod.json, with the tier list of stubs/tierlist served on this machine.
 */
class MTierTagClientTest {

    /**
     * Counts requests the local server answers; configScreen reads it around a cache clear to
     * check that exactly one new fetch happens.
     */
    private static final AtomicInteger fetches = new AtomicInteger();
    private static HttpServer server;

    /**
     * Static because the client starts only once per class; the mod's config file is read from
     * config/mtier_tag under it.
     */
    @TempDir static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        // Resolved against the working directory, so tests must run from the folder holding stubs.
        byte[] list = Files.readAllBytes(Path.of("stubs/tierlist/api-1.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            fetches.incrementAndGet();
            ex.sendResponseHeaders(200, list.length);
            ex.getResponseBody().write(list);
            ex.close();
        });
        server.start();
        System.setProperty("mtier_tag.apiUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/api-1.json");
        Main.start(new String[] {"--gameDir", gameDir.toString()});
    }

    @AfterAll
    static void stop() { server.stop(0); }

    @AfterEach
    void closeScreenAndSwitchOn() {
        // Main.run prints the open screen after every line, so a screen left open by one test
        // would spill into the next test's exact expected output.
        class_310.method_1551().method_1507(null);
        MTierConfig config = MTierTagClient.getConfig();
        config.setEnabled(true);
        config.setShowTagsAboveHeads(true);
        config.setShowTagsInList(true);
    }

    /**
     * System.out is swapped for a UTF-8 buffer so the § codes survive, and the finally puts the
     * real stream back even when a line throws.
     */
    private static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.run(line);
        } finally {
            System.setOut(out);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static JsonObject configFile() throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/mtier_tag/config.json"))).getAsJsonObject();
    }

    @Test
    void modStartWritesTheDefaultConfig() throws Exception {
        JsonObject o = configFile();
        assertTrue(o.get("enabled").getAsBoolean() && o.get("showTagsAboveHeads").getAsBoolean() && o.get("showTagsInList").getAsBoolean());
        assertEquals("#FFFF55", o.getAsJsonObject("tierColors").get("HT1").getAsString());
    }

    @Test
    void tierCommand() {
        // Ember's three modes come back with a sound; Nobody gets a red not-found line and no
        // sound; Fern exists without rankings, so None; a bare /tier is rejected by the dispatcher
        // and printed red by Main; lower-case pike still finds Pike.
        assertEquals("[chat] §6[MMTier] §fEmber§7 - Tier: §bsword§7: §bLT2§7, §baxe§7: §eHT1§7, §buhc§7: §dHT3\n"
                + "[sound] field_14627 1.0\n"
                + "[chat] §c[MMTier] Player not found\n"
                + "[chat] §6[MMTier] §fFern§7 - Tier: §cNone\n"
                + "[sound] field_14627 1.0\n"
                + "[chat] §cUnknown or incomplete command: tier\n"
                + "[chat] §6[MMTier] §fPike§7 - Tier: §bsword§7: §aLT4\n"
                + "[sound] field_14627 1.0\n",
                run("/tier Ember", "/tier Nobody", "/tier Fern", "/tier", "/tier pike"));
    }

    @Test
    void toggleKeyFlipsAndSaves() throws Exception {
        // With no player, pressing O prints nothing but still switches the mod off and saves it;
        // after joining, two presses enable and then disable.
        class_310.method_1551().field_1724 = null;
        assertEquals("", run("key O"));
        assertFalse(configFile().get("enabled").getAsBoolean());
        assertEquals("[action bar] You enable MMTier\n[action bar] You disable MMTier\n", run("join Pike", "key O", "key O"));
        assertFalse(configFile().get("enabled").getAsBoolean());
    }

    @Test
    void tagAboveHeads() {
        MTierConfig config = MTierTagClient.getConfig();
        // Ember's modes hold LT2, HT1 and HT3, so the tag shows HT1 in yellow; Fern gets R in red
        // and an unknown name stays bare. Either switch off drops the tag.
        assertEquals("[nametag] §e[HT1] Ember\n[nametag] §c[R] Fern\n[nametag] Nobody\n", run("nametag Ember", "nametag Fern", "nametag Nobody"));
        config.setShowTagsAboveHeads(false);
        assertEquals("[nametag] Ember\n", run("nametag Ember"));
        config.setShowTagsAboveHeads(true);
        config.setEnabled(false);
        assertEquals("[nametag] Ember\n", run("nametag Ember"));
    }

    @Test
    void tagInTabList() {
        MTierConfig config = MTierTagClient.getConfig();
        assertEquals("[tab] §e[HT1] Ember\n[tab] §a[LT4] Pike\n[tab] Nobody\n", run("tab Ember Pike Nobody"));
        config.setShowTagsInList(false);
        assertEquals("[tab] Ember\n", run("tab Ember"));
    }

    @Test
    void configScreen() throws Exception {
        String out = run("key K");
        assertTrue(out.startsWith("[screen] MMTier Configuration\n") && out.endsWith("[button] Done\n[text] MMTier Configuration\n"), out);
        // Main clicks the first button whose label, with § codes stripped, starts with the text,
        // so prefixes suffice; each click turns an on setting off.
        out = run("click Mod Enabled", "click Show Tags Above", "click Show Tags in");
        assertTrue(out.contains("[button] Mod Enabled: §cOFF\n[button] Show Tags Above Heads: §cOFF\n[button] Show Tags in Tab List: §cOFF\n"), out);
        JsonObject o = configFile();
        assertFalse(o.get("enabled").getAsBoolean() || o.get("showTagsAboveHeads").getAsBoolean() || o.get("showTagsInList").getAsBoolean());
        // One lookup first, so the counter below starts after any earlier fetch.
        run("/tier Ember");

        int before = fetches.get();
        run("click Clear API Cache", "/tier Ember");
        assertEquals(before + 1, fetches.get());
        // Done closes the screen, so nothing is printed after the click.
        assertEquals("", run("click Done"));
        assertNull(class_310.method_1551().field_1755);
    }

    @Test
    void searchScreen() {
        // An empty search is not refused: it prints a not-found line with two spaces around the
        // missing name.
        String out = run("join Pike", "key J", "type Nobody", "click Search", "type ", "click Search");
        assertTrue(out.startsWith("[screen] Player Search\n[field] \n[button] Search\n[button] Close\n"), out);
        assertTrue(out.contains("[chat] Player Nobody not found in MM-Tiers.\n"), out);
        assertTrue(out.contains("[chat] Player  not found in MM-Tiers.\n"), out);
        assertTrue(run("type Ember", "click Search").endsWith("[screen] Player Info\n[button] Close\n[text] Name: Ember\n"
                + "[text] sword: LT2\n[text] axe: HT1\n[text] uhc: HT3\n"));
    }

    @Test
    void infoScreen() {
        // Close on the info screen goes back to the search screen.
        assertTrue(run("key J", "type Fern", "click Search").endsWith("[screen] Player Info\n[button] Close\n[text] Name: Fern\n[text] No rankings found\n"));
        assertTrue(run("click Close").startsWith("[screen] Player Search\n"));
    }
}
