/*
 * Keeps the game's settings and counters in a libGDX Preferences store named after the build
 * flavor, read through typed getters that each supply a default when the key is absent. Every
 * accessor goes through getPrefs, so the store is opened on first use and needs Gdx.app to exist
 * by then. Each writer persists at once, either by chaining flush or by calling save.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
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

    /**
     * Stays null until the first getPrefs call, then is reused for every later read and write.
     */
    private static Preferences prefs;

    public static Preferences getPrefs() {
        if (prefs == null) {
            prefs = Gdx.app.getPreferences(Environment.getFlavor());
        }
        return prefs;
    }

    public static void save() {
        getPrefs().flush();
    }

    public static String getAppVersion() {
        return getPrefs().getString("APP_VERSION", "");
    }

    public static void incrementSessionCounter() {
        // Reads the current count (0 if never stored), writes it back plus one and flushes, so the
        // first call ever stores 1.
        getPrefs().putInteger("SESSION_COUNTER_KEY", getPrefs().getInteger("SESSION_COUNTER_KEY", 0) + 1).flush();
    }

    public static void updateLastResumeTime() {
        getPrefs().putLong("LAST_RESUME_TIME_KEY", new Date().getTime()).flush();
    }

    public static long getMainMenuCounter() {
        return getPrefs().getLong("MAINMENU_COUNTER", 0l);
    }

    public static boolean isClassicCrosshairOn() {
        // The default is the opposite of GameConfig.modernCrosshairDefault, so a player who never
        // chose a crosshair gets the classic one only when modern is not the default.
        return getPrefs().getBoolean("CLASSIC_CROSSHAIR_ON", !GameConfig.modernCrosshairDefault);
    }

    public static int getCounter(AnalyticsHolder.UserProperty counterName) {
        return getPrefs().getInteger(counterName.key, 0);
    }

    public static void setSound(Boolean enable) {
        getPrefs().putBoolean("SOUND", enable);
        GamePreferences.save();
    }

    public static boolean isSoundOn() {
        return getPrefs().getBoolean("SOUND", true);
    }

    public static boolean isColorBlind() {
        return getPrefs().getBoolean("COLOR_BLIND", false);
    }

    public static ClassicLevels.BubbleSize getBubbleSize() {
        // The stored value is an enum ordinal used as an index into values(), with LARGE as the
        // default, so reordering BubbleSize constants changes what saved numbers mean.
        return ClassicLevels.BubbleSize.values()[getPrefs().getInteger("BUBBLE_SIZE", ClassicLevels.BubbleSize.LARGE.ordinal())];
    }

    public static ClassicLevels.Difficulty getDifficulty() {
        return ClassicLevels.Difficulty.values()[getPrefs().getInteger("DIFFICULTY", ClassicLevels.Difficulty.EASY.ordinal())];
    }

    public static String getPlayOrder() {
        return getPrefs().getString("PLAY_ORDER", "");
    }

    public static void setPlayOrder(String playScheme) {
        getPrefs().putString("PLAY_ORDER", playScheme);
        GamePreferences.save();
    }

    /**
     * With no stored value, the default is today's date formatted as yyyy/MM/dd, which parses back
     * to today at midnight; if parsing fails the exception is logged and the current date and time
     * is returned instead.
     */
    public static Date getDate() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
            String dateString = getPrefs().getString("DATE", f.format(new Date()));
            return f.parse(dateString);
        } catch (ParseException e) {
            Logger.logException(e);
        }
        return new Date();
    }

    public static boolean isRated() {
        return getPrefs().getBoolean("RATED", false);
    }

    public static int getSessionCount() {
        return getPrefs().getInteger("SESSION_COUNT", 0);
    }

    public static int getPuzzleLost(int levelNumber) {
        // The level number is appended to the key, so level 12 reads "PUZZLE_LOST12" and each
        // level has its own count.
        return getPrefs().getInteger("PUZZLE_LOST" + levelNumber, 0);
    }
}
