package com.galtara.bubbles;

import com.badlogic.gdx.g;
import com.badlogic.gdx.n;
import com.galtara.bubbles.board.ClassicLevels;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.Environment;
import com.galtara.services.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Game preferences (with default values), that serialize to local storage
 */
public final class GamePreferences {

    private static n prefs;

    /**
     * Lazily opened once per process, keyed by the build flavor, so each flavor keeps separate
     * storage.
     */
    public static n getPrefs() {
        if (prefs == null) {
            prefs = g.a.a(Environment.getFlavor());
        }
        return prefs;
    }

    public static void save() {
        // Flushes pending writes; setters that do not call this stay in memory until a later
        // flush.
        getPrefs().a();
    }

    public static String getAppVersion() {
        return getPrefs().b("APP_VERSION", "");
    }

    public static void incrementSessionCounter() {
        // Read, increment and flush in one chain; a missing key starts from 0, so the first call
        // stores 1.
        getPrefs().a("SESSION_COUNTER_KEY", getPrefs().b("SESSION_COUNTER_KEY", 0) + 1).a();
    }

    public static void updateLastResumeTime() {
        getPrefs().a("LAST_RESUME_TIME_KEY", new Date().getTime()).a();
    }

    public static long getMainMenuCounter() {
        return getPrefs().b("MAINMENU_COUNTER", 0l);
    }

    public static boolean isClassicCrosshairOn() {
        // The stored value wins; without one the default is the opposite of the modern-crosshair
        // setting.
        return getPrefs().b("CLASSIC_CROSSHAIR_ON", !GameConfig.modernCrosshairDefault);
    }

    public static int getCounter(AnalyticsHolder.UserProperty counterName) {
        return getPrefs().b(counterName.key, 0);
    }

    public static void setSound(Boolean enable) {
        getPrefs().a("SOUND", enable);
        GamePreferences.save();
    }

    public static boolean isSoundOn() {
        return getPrefs().b("SOUND", true);
    }

    public static boolean isColorBlind() {
        return getPrefs().b("COLOR_BLIND", false);
    }

    public static ClassicLevels.BubbleSize getBubbleSize() {
        // Stored as an ordinal, so reordering the enum changes saved choices and an out-of-range
        // value throws.
        return ClassicLevels.BubbleSize.values()[getPrefs().b("BUBBLE_SIZE", ClassicLevels.BubbleSize.LARGE.ordinal())];
    }

    public static ClassicLevels.Difficulty getDifficulty() {
        return ClassicLevels.Difficulty.values()[getPrefs().b("DIFFICULTY", ClassicLevels.Difficulty.EASY.ordinal())];
    }

    public static String getPlayOrder() {
        return getPrefs().b("PLAY_ORDER", "");
    }

    public static void setPlayOrder(String playScheme) {
        getPrefs().a("PLAY_ORDER", playScheme);
        GamePreferences.save();
    }

    /**
     * Returns today when no date is stored. A stored string that cannot be parsed is logged and
     * today is returned.
     */
    public static Date getDate() {
        try {
            // Only day precision is kept; the parsed value is midnight in the default time zone.
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
            String dateString = getPrefs().b("DATE", f.format(new Date()));
            return f.parse(dateString);
        } catch (ParseException e) {
            Logger.logException(e);
        }
        return new Date();
    }

    public static boolean isRated() {
        return getPrefs().b("RATED", false);
    }

    public static int getSessionCount() {
        return getPrefs().b("SESSION_COUNT", 0);
    }

    public static int getPuzzleLost(int levelNumber) {
        // One key per level, e.g. level 12 uses "PUZZLE_LOST12".
        return getPrefs().b("PUZZLE_LOST" + levelNumber, 0);
    }
}
