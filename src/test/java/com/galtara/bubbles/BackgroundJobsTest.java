package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Clip;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.screens.PuzzleMode;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.AsyncTasks;
import com.galtara.services.FirebaseAnalyticsLogger;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

/** J23, J29-J33: the jobs behind the screens, with GameActivity paused, resumed and destroyed as Android would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BackgroundJobsTest {
    /**
     * Reassigned by each launch(), and one test may launch twice.
     */
    GameActivity a;

    /** Device.start() to the main menu. Statics outlive a test: the trackers an earlier test's game registered (and
     *  never disposed) are dropped before the splash ends, as that game's destroy would. */
    void launch() throws Exception {
        a = Device.start();
        if (EngagementTracker.instance != null) EngagementTracker.instance.dispose();
        // The field is not reachable from here, so it is cleared through reflection.
        Field music = MusicManager.class.getDeclaredField("instance");
        music.setAccessible(true);
        music.set(null, null);
        // Three seconds of game time carries the splash through to the main menu.
        Device.wait(a, 3);
    }

    /** Android's calls to the activity. */
    static Instrumentation android() {
        return ShadowInstrumentation.getInstrumentation();
    }

    /** Play, then level 1 of a new install's level select. */
    void openPuzzleLevel1() {
        LevelRepository.saveEntry(GameMode.PUZZLE.getKey(), new LevelRepository.LevelEntry());
        // Taps are in the 480x800 pixels set by @Config, since mdpi is one pixel per dp.
        Device.tap(a, 240, 164);
        Device.wait(a, 1);
        Device.tap(a, 75, 175);
        Device.wait(a, 1);
    }

    void shoot(float x, float y) {
        Device.tap(a, x, y);
        // 1.5 s lets the shot fly, park and finish any pops before the next step.
        Device.wait(a, 1.5f);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static String log(String tag) {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) s.append(item.msg).append('\n');
        return s.toString();
    }

    /** What the sound worker threads have played, once they have played all that was handed to them (5 s at most). */
    static String played() throws InterruptedException {
        // The cast needs SoundPlayer.executor to be a ThreadPoolExecutor, whose task counts show
        // when every handed-over sound has played.
        ThreadPoolExecutor sounds = (ThreadPoolExecutor) SoundPlayer.executor;
        for (long end = System.currentTimeMillis() + 5000;
             sounds.getCompletedTaskCount() < sounds.getTaskCount() && System.currentTimeMillis() < end; ) Thread.sleep(10);
        return Clip.played.toString();
    }

    @Test
    public void withSoundOffAPopPlaysNothingAndWithItOnItPlays() throws Exception {
        launch();
        GamePreferences.setSound(true);
        Device.tap(a, 385, 745); // the main menu's audio button
        assertFalse(GamePreferences.isSoundOn());
        openPuzzleLevel1();
        played(); // the menu's button sounds are in before the list is cleared
        Clip.played.clear();
        shoot(240, 300); // pops the column
        assertEquals("[]", played());
        Device.back(a);
        Device.wait(a, 1);
        Device.tap(a, 320, 565); // the pause popup's audio button
        Device.tap(a, 240, 270); // resume
        Device.wait(a, 1);
        shoot(240, 130); // pops the pair: won
        String played = played();
        // The message carries the pack id, so a failure shows which level pack was loaded.
        assertTrue(played + " (level pack " + Assets.levelsWad.id + ")", played.contains("sounds/cannon_pop.wav")
                && played.contains("sounds/bub_pop (") && played.contains("sounds/win.wav"));
    }

    @Test
    public void aWonLevelRaisesTheStoredProgressThatTheLevelSelectShowsAndIsLogged() throws Exception {
        launch();
        openPuzzleLevel1();
        shoot(240, 300);
        shoot(240, 130);
        // Stored progress 1 means level 1 was won.
        assertEquals(1, BubbleGame.instance.storage.getLevel(GameMode.PUZZLE.getKey()));
        Device.back(a);
        Device.wait(a, 1);
        Device.tap(a, 240, 470); // exit
        Device.wait(a, 3);
        assertTrue(BubbleGame.instance.getScreen() instanceof PuzzleMode);
        String drawn = String.join("\n", SpriteBatch.drawn);
        // The first level button is drawn as complete and the one beside it at x 140 as new.
        assertTrue(drawn, drawn.contains("levels/level-complete-btn 30,130 ") && drawn.contains("levels/level-new-btn 140,130 "));
        String events = log("FirebaseAnalytics");
        assertTrue(events, events.contains("content_type=Main Menu Button, item_id=start_puzzle")
                && events.contains("event MODE_Puzzle_Start") && events.contains("event MODE_Puzzle_Won"));
    }

    @Test
    public void pauseAndResumeReachTheListenersAndAPauseOfOverThirtyMinutesStartsANewSession() throws Exception {
        launch();
        Device.wait(a, 1); // the music's fade-in ends
        // This is read before any pause, so only this test's pauses can change the count.
        int sessions = GamePreferences.getPrefs().getInteger("SESSION_COUNTER_KEY", 0);
        Clip music = Assets.assetManager.get("music/background.mp3");
        assertTrue(music.playing && music.looping && music.volume == 1);
        int[] ran = {0};
        // The task stays queued through pause and resume (ran stays 0) and runs once on destroy.
        AsyncTasks.runner.runTask("test", () -> { ran[0]++; return null; });
        android().callActivityOnPause(a);
        // Pause stops the music at volume 0. Resume fades it up: partway after 0.5 s, full after
        // 1.5 s.
        assertTrue(!music.playing && music.volume == 0);
        android().callActivityOnResume(a);
        Device.wait(a, 0.5f);
        assertTrue(music.playing && music.volume > 0 && music.volume < 1);
        Device.wait(a, 1);
        assertEquals(1, music.volume, 0);
        // A short pause keeps the same session.
        assertEquals(sessions, GamePreferences.getPrefs().getInteger("SESSION_COUNTER_KEY", 0));
        android().callActivityOnPause(a);
        // The tracker reads the wall clock (new Date()), which Robolectric's clock leaves alone: move the pause back.
        Field pauseStart = EngagementTracker.class.getDeclaredField("pauseStart");
        pauseStart.setAccessible(true);
        // 31 * 60_000 = 1,860,000 ms, just past the thirty minutes that start a new session.
        pauseStart.setLong(EngagementTracker.instance, pauseStart.getLong(EngagementTracker.instance) - 31 * 60_000);
        android().callActivityOnResume(a);
        assertEquals(sessions + 1, GamePreferences.getPrefs().getInteger("SESSION_COUNTER_KEY", 0));
        assertEquals(0, ran[0]);
        android().callActivityOnPause(a);
        // Pause comes before destroy, in the order Android calls them.
        android().callActivityOnDestroy(a);
        assertEquals(1, ran[0]);
        assertTrue(!music.playing && EngagementTracker.instance == null);
    }

    /** Engagement time since a border is the time in the foreground after it: a pause that the border cuts counts
     *  from the border on, and a pause that starts a new session leaves out everything before that session. */
    @Test
    public void engagementTimeSinceABorderLeavesOutThePausesAfterItAndTheSessionsBefore() throws Exception {
        launch();
        Field pauseStart = EngagementTracker.class.getDeclaredField("pauseStart");
        pauseStart.setAccessible(true);
        android().callActivityOnPause(a);
        long paused = pauseStart.getLong(EngagementTracker.instance);
        // This makes 200 ms of pause; the 100 ms before the border at paused + 100 must not count.
        Thread.sleep(200);
        long resumed = new Date().getTime();
        android().callActivityOnResume(a);
        long engaged = EngagementTracker.getEngagementTime(paused + 100);
        // Only foreground time since the resume can count, so engaged is at most now minus
        // resumed.
        assertTrue(engaged + " ms", engaged >= 0 && engaged <= new Date().getTime() - resumed);
        android().callActivityOnPause(a);
        pauseStart.setLong(EngagementTracker.instance, pauseStart.getLong(EngagementTracker.instance) - 31 * 60_000);
        resumed = new Date().getTime();
        android().callActivityOnResume(a);
        // A border of 0 would take in everything, yet the new session leaves out all before it.
        engaged = EngagementTracker.getEngagementTime(0);
        assertTrue(engaged + " ms", engaged >= 0 && engaged <= new Date().getTime() - resumed);
    }

    @Test
    public void aRelaunchKeepsThePercentileDrawnOnceAboveTheRateInstallsNoLoggerAndTheHigherLastLevelStays() throws Exception {
        String percentiles = "com.galtara.services.UserRandomPercentile";
        // A LastLevel stored under the activity's preferences before launch must turn up in
        // "pinka.bubble.ball".
        prefs("com.selvanor.main.GameActivity").edit().putInt("LastLevel", 7).commit();
        launch();
        float drawn = prefs(percentiles).getFloat("RANDOM_PERCENTILE_TAG", -1);
        // A percentile drawn below the sample rate installs the Firebase logger.
        assertTrue(drawn >= 0 && drawn < GameConfig.analyticsSampleRate);
        assertTrue(AnalyticsHolder.logger instanceof FirebaseAnalyticsLogger);
        assertEquals(7, prefs("pinka.bubble.ball").getInt("LastLevel", 0));
        android().callActivityOnPause(a);
        android().callActivityOnDestroy(a);
        // as an install above the sample rate would have it
        prefs(percentiles).edit().putFloat("RANDOM_PERCENTILE_TAG", 1).commit();
        // 9 is above the 7 still under the activity's preferences, so the relaunch must keep 9.
        prefs("pinka.bubble.ball").edit().putInt("LastLevel", 9).commit();
        AnalyticsHolder.logger = null; // the first launch's, kept in the static
        launch();
        // The stored 1 is kept, not drawn again.
        assertEquals(1, prefs(percentiles).getFloat("RANDOM_PERCENTILE_TAG", -1), 0);
        assertTrue(AnalyticsHolder.getLogger() instanceof AnalyticsHolder.ConsoleAnalytics);
        assertEquals(9, prefs("pinka.bubble.ball").getInt("LastLevel", 0));
    }
}
