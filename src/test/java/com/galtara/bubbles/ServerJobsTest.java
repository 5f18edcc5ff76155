/*
 * Runs the game under Robolectric against a local HTTP server that each test starts from a sample
 * folder, then drives the activity with Device taps and waits and polls statics until the
 * background server jobs have done their work. startServer and stopServer bracket every test.
 * stopServer clears the remote config overrides, empties the cross-promotion ads, stops the extra
 * server if answer() made one, and then stops the local server. Several tests null statics that
 * outlive a test in the same sandbox before calling Device.start(), so a condition cannot already
 * hold from an earlier run. until() is the shared wait: it both sleeps and advances game time.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.JsonReader;
import com.galtara.services.CrossPromotionService;
import com.galtara.services.RemoteConfig;
import com.galtara.services.TokenManager;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import server.Server;

/** The jobs that talk to the game's server, each against the stand-in serving its sample folder on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ServerJobsTest {
    /**
     * Tests read posts with poll(5, TimeUnit.SECONDS) to wait for a request line, or with a bare
     * poll() to check that nothing arrived.
     */
    Server server;
    /**
     * Only answer() sets this, so it stays null in most tests and stopServer checks it before
     * stopping.
     */
    HttpServer other;

    @Before
    public void startServer() throws Exception {
        server = Device.serve("stubs/server/files");
    }

    @After
    public void stopServer() {
        RemoteConfig.getOverrides().clear();
        CrossPromotionService.loadConfig("{\"ads\":[]}");
        if (other != null) other.stop(0);
        Device.stop(server);
    }

    /**
     * Each of up to 100 rounds sleeps 50 ms and advances the game by 0.05 s. That gives background
     * threads about 5 s of wall clock and the game 5 s of frames; the final assertion fails the
     * test if the condition never held.
     */
    static void until(GameActivity game, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Device.wait(game, 0.05f);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Remote config names the sample pack "sample-1": one level, a row of 10 RED bubbles. */
    static GameActivity startWithNewPack() throws Exception {
        // The override must be in place before Device.start(), so that the first pack download
        // already uses this URL.
        RemoteConfig.getOverrides().put(GameConfig.wadUrlKey, "http://127.0.0.1:8080/levels2.wad");
        // Without this reset, a pack left by an earlier test could satisfy the wait below at once.
        Assets.levelsWad = null; // left by an earlier test in this sandbox
        GameActivity game = Device.start();
        until(game, () -> Assets.levelsWad != null && Assets.levelsWad.id.equals("sample-1"));
        return game;
    }

    @Test
    public void newLevelPackUrlReplacesTheLevels() throws Exception {
        GameActivity game = startWithNewPack();
        LevelData level = Assets.levelsWad.readLevel(0, 0);
        // Tile values index names starting from 1, so the tile read at (9, 0) must be a RED
        // bubble.
        assertEquals("RED", level.names[level.tileAt(9, 0) - 1]);
        assertTrue(game.getFileStreamPath(Assets.levelsFileName).exists());
        // Every listed path ends in a newline, so only the saved pack file itself counts, which
        // shows that its stream was closed after writing.
        assertFalse(openFiles().contains(game.getFileStreamPath(Assets.levelsFileName).getPath() + "\n"));
    }

    /** What this process has open (Linux's /proc/self/fd), a path a line. */
    static String openFiles() throws IOException {
        StringBuilder s = new StringBuilder();
        // Reads the descriptor links under /proc/self/fd, which exist only on Linux.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    s.append(Files.readSymbolicLink(fd)).append('\n');
                } catch (IOException closed) { // the listing's own, closed by now
                }
            }
        }
        return s.toString();
    }

    /** A body that is no level pack (here the cross-promotion config) leaves the levels, and the URL to try again. */
    @Test
    public void levelPackUrlAnsweringSomethingElseKeepsTheLevelsAndIsTriedAgain() throws Exception {
        // This URL answers with the cross-promotion JSON, not a level pack.
        String url = "http://127.0.0.1:8080/cross-promotion/pinka.bubble.ball";
        RemoteConfig.getOverrides().put(GameConfig.wadUrlKey, url);
        GameActivity game = Device.start();
        until(game, () -> game.getFileStreamPath(Assets.levelsFileName).exists());
        // LAST_WAD_URL stays empty, so this URL is not recorded as loaded and will be fetched
        // again; the bundled pack with id "3" keeps its levels.
        assertEquals("", GamePreferences.getPrefs().getString("LAST_WAD_URL", ""));
        assertEquals("3", Assets.levelsWad.id);
        assertTrue(Assets.levelsWad.getLevelCount(0) > 0);
    }

    @Test
    public void wonLevelPostsItsLevelEvent() throws Exception {
        GameActivity game = startWithNewPack();
        Device.tap(game, 240, 164); // Puzzle
        Device.wait(game, 1);
        Device.tap(game, 75, 175); // level 1
        Device.wait(game, 1);
        Device.tap(game, 240, 300); // shoot up into the row
        // Waits for the exact level event that the one winning shot on level 1 of sample-1 posts.
        until(game, () -> server.posts.contains(
                "/level-event-v1 sample-1,MODE_Puzzle,1,win,shots,0,1,roof_moves,0,0,pops,1,1,falls,1,0"));
    }

    @Test
    public void crossPromotionConfigWithOneAdLeadsToItsPopupAndExitBanner() throws Exception {
        // The tag "default" lets the resume below show a cross-promotion popup.
        RemoteConfig.getOverrides().put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", "default");
        GameActivity game = Device.start();
        until(game, () -> CrossPromotionService.pickAd() != null);

        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
        Device.wait(game, 0.5f);
        assertTrue(SpriteBatch.drawn.toString(), SpriteBatch.drawn.contains("pixmap 90,325 300x150"));
        // The point (240, 400) lies inside the popup drawn at 90,325 with size 300x150, since x
        // runs 90 to 390 and y runs 325 to 475.
        Device.tap(game, 240, 400);
        assertEquals("http://store.example/app", shadowOf(game).getNextStartedActivity().getDataString());

        // Clearing here leaves only the exit screen's see_promo and click_promo lines for the
        // polls below.
        server.posts.clear();
        Device.back(game);
        Device.wait(game, 0.5f);
        assertTrue(SpriteBatch.drawn.contains("pixmap 120,430 240x120")); // the exit screen's banner
        String query = "&campaign=sample&creative=old_format&ver=0.5&data-ver=18&sdk-ver=18&lang=en ";
        assertEquals("/cross-promotion-data?game_package=pinka.bubble.ball&data_type=see_promo" + query, server.posts.poll(5, TimeUnit.SECONDS));
        // The point (240, 490) lies inside the exit banner drawn at 120,430 with size 240x120.
        Device.tap(game, 240, 490);
        assertEquals("http://store.example/app", shadowOf(game).getNextStartedActivity().getDataString());
        assertEquals("/cross-promotion-data?game_package=pinka.bubble.ball&data_type=click_promo" + query, server.posts.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void userPropertiesGoWithTheTokenAtMostOnceAMinute() throws Exception {
        ServerUserPropertiesHandler.instance = null; // left by an earlier test in this sandbox
        GameActivity game = Device.start();
        until(game, () -> !server.posts.isEmpty());
        String post = server.posts.poll();
        // The first post must carry a new_token of hex digits and dashes and the Robolectric
        // device model.
        assertTrue(post, post.matches("/set-user-properties \\{.*\"new_token\":\"[-0-9a-f]+\".*\"device_model\":\"robolectric\".*"));
        Thread.sleep(500); // its answer is in
        // Two pause and resume cycles within the minute after a successful post must send nothing;
        // the bare poll below returns null when the queue is empty.
        for (int i = 0; i < 2; i++) { // pauses within the minute: nothing more is sent
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
            ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
        }
        Thread.sleep(500);
        assertEquals(null, server.posts.poll());
    }

    /** A token refreshed within the minute of a post goes with the next post, the one the server had as previous. */
    @Test
    public void aTokenRefreshedWithinTheMinuteGoesLaterWithTheOldOneAsPrevious() throws Exception {
        ServerUserPropertiesHandler.instance = null; // left by an earlier test in this sandbox
        // Drops the refresh listeners that an earlier game in this sandbox registered.
        TokenManager.refreshListeners = null;
        GameActivity game = Device.start();
        until(game, () -> !server.posts.isEmpty());
        server.posts.clear();
        String old = TokenManager.getProvider().getToken();
        Thread.sleep(500); // its answer is in
        // A new provider makes the next token differ from the one already sent.
        TokenManager.provider = new TokenManager.TokenProvider() {
            @Override
            public String getToken() {
                return "refreshed";
            }
        };
        TokenManager.TokenProvider.notifyRefresh();
        // Setting the last successful send to 0 makes the minute look over, so the pause below
        // posts at once.
        GamePreferences.getPrefs().putLong(ServerUserPropertiesHandler.LAST_TIME_DATA_SUCCEFULL_SENT, 0L).flush(); // a minute on
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        String post = server.posts.poll(5, TimeUnit.SECONDS);
        assertTrue(post, post.contains("\"prev_token\":\"" + old + "\"") && post.contains("\"new_token\":\"refreshed\""));
    }

    /** Another server in the stand-in's place: every answer has this status and body, a path with "first" in it comes late. */
    void answer(int status, byte[] body) throws IOException {
        // Port 0 lets the system choose a free loopback port.
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets a delayed "first" request run beside later requests instead of
        // holding them up.
        other.setExecutor(Executors.newCachedThreadPool());
        other.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().contains("first")) {
                try { Thread.sleep(500); } catch (InterruptedException e) { }
            }
            // The header gives the body length before the body is written, and close() ends the
            // exchange.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Points the http.proxyPort system property at this server's port.
        System.setProperty("http.proxyPort", "" + other.getAddress().getPort());
    }

    @Test
    public void aConfigRequestThatFailsKeepsTheAdsAndAnAdSavedWithoutImageDataShowsItsPlainBanner() throws Exception {
        GameActivity game = Device.start();
        until(game, () -> CrossPromotionService.pickAd() != null);
        // The saved config is kept so that it can be rewritten below in the older format.
        String saved = GamePreferences.getPrefs().getString("CrossPromotionService_PROMO_MEMORY_CONFIG", null);
        answer(500, "{\"error\":\"busy\"}".getBytes());
        CrossPromotionService.fetchConfig();
        Thread.sleep(500);
        Device.wait(game, 0.1f);
        // After the failed fetch, the ads loaded earlier must still be there.
        assertNotNull(CrossPromotionService.pickAd());

        GamePreferences.getPrefs().putString("CrossPromotionService_PROMO_MEMORY_CONFIG", // as an older version saved it
                saved.replaceAll(",\"imageData\":\\[[^\\]]*\\]", "").replace("\"default\"", "\"older\"")).flush();
        CrossPromotionService.restoreConfig();
        assertEquals("old_format", CrossPromotionService.pickAdForTag("older").nextBanner().campaign);
    }

    @Test
    public void adImagesKeepTheConfigsOrderWhenTheFirstArrivesLast() throws Exception {
        GameActivity game = Device.start();
        // Every image request receives the bytes of banner.png.
        answer(200, Files.readAllBytes(Path.of("stubs/server/files/promo/banner.png")));
        StringBuilder data = new StringBuilder();
        CrossPromotionService.Ad.parse(new JsonReader().parse("{\"target_url\":\"u\",\"ad_probability\":1,\"images\":"
                + "[\"http://127.0.0.1/first.png?DATA1END\",\"http://127.0.0.1/second.png?DATA2END\"]}"),
                (ad, loaded) -> data.append(ad.imageData.get(0)).append(ad.imageData.get(1)));
        until(game, () -> data.length() > 0);
        // The first image's data must come first, even though its answer arrives 500 ms after the
        // second.
        assertEquals("12", data.toString());
    }
}
