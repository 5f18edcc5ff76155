/*
 * Copies values stored in GamePreferences into analytics user properties. Counter methods read or
 * increment a stored integer and report the result. The init methods report a starting value only
 * when the matching preference is still absent. recordGameMode appends to a play-order string, but
 * only after initPlayOrder has put the prefix in place.
 */
package com.galtara.bubbles;

import com.galtara.services.AnalyticsHolder.UserProperty;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.galtara.services.AnalyticsHolder.setUserProperty;

public final class SessionStats {
    public static int loadCounter(
            UserProperty property) {
        // Reports the stored count unchanged and returns it; nothing is incremented here.
        int c = GamePreferences.getCounter(property);
        setUserProperty(property, String.valueOf(c));

        return c;
    }

    public static void incrementCounter(
            UserProperty property) {
        String key = property.key;

        // A missing key counts as 0. The new value is saved before it is reported, so the property
        // reflects the increment.
        GamePreferences.getPrefs().putInteger(key, GamePreferences.getPrefs().getInteger(key, 0) + 1);
        GamePreferences.save();

        setUserProperty(property,
                String.valueOf(
                        GamePreferences.getCounter(
                                property)));
    }

    public static void initBubbleSize() {
        // Reports the starting bubble size only while no BUBBLE_SIZE value is stored, meaning the
        // default is still in use.
        if (!GamePreferences.getPrefs().contains("BUBBLE_SIZE")) {
            setUserProperty(
                    UserProperty.START_BUBBLE_SIZE,
                    GamePreferences.getBubbleSize().label);
        }
    }

    public static void initDifficulty() {
        if (!GamePreferences.getPrefs().contains("DIFFICULTY")) {
            setUserProperty(
                    UserProperty.START_DIFFICULTY_LEVEL,
                    GamePreferences.getDifficulty().label);

        }

    }

    public static void storeBubbleSize() {
        setUserProperty(
                UserProperty.BUBBLE_SIZE,
                GamePreferences.getBubbleSize().label);
    }

    public static void storeDifficulty() {
        setUserProperty(
                UserProperty.DIFFICULTY_LEVEL,
                GamePreferences.getDifficulty().label);
    }

    public static void storeSoundPreference() {
        setUserProperty(
                UserProperty.SOUND_PREFERENCE,
                String.valueOf(GamePreferences.isSoundOn()));
    }

    public static String playOrderPrefix = "new_";

    /**
     * Appends an index and a mode name to the play order, up to three modes, ignoring repeats. For
     * example, "new_" splits to [""], so n = 0 and the value becomes "new_0classic". Then "arcade"
     * splits "0classic" into ["", "classic"], so n = 1 and the value becomes
     * "new_0classic1arcade". Nothing happens when the stored value lacks the prefix.
     */
    public static void recordGameMode(String mode) {
        String playOrder = GamePreferences.getPlayOrder();
        if (playOrder.startsWith(playOrderPrefix)) {
            String modes =
                    playOrder.substring(playOrderPrefix.length());
            String[] recordedModes =
                    modes.split("[0-9]");
            int n = recordedModes.length - 1;
            List<String> modeList = Arrays.asList(recordedModes);
            if (n < 3 && !modeList.contains(mode)) {
                String value = playOrderPrefix + modes + n + mode;
                GamePreferences.setPlayOrder(
                        value);

                setUserProperty(
                        UserProperty.START_GAME_MODE,
                        modes + n + mode);
            }
        }
    }

    public static void initPlayOrder() {
        // Only an empty play order gets the prefix, so a stored value without the prefix keeps
        // recordGameMode doing nothing.
        if (GamePreferences.getPlayOrder().isEmpty()) {
            GamePreferences.setPlayOrder(playOrderPrefix);
        }
    }

    public static void markFirstLaunch() {
        GamePreferences.getPrefs().putBoolean("FIRST_LAUNCH_PROPERTY", true);
        GamePreferences.save();
        long date = new Date().getTime();
        setUserProperty(UserProperty.FIRST_SESSION_TIME,
                String.valueOf(date));
    }

    /**
     * First reports "0" when no DATE is stored. Then, unless markFirstLaunch has already set
     * FIRST_LAUNCH_PROPERTY, it reports the stored date's time, which replaces the "0" sent just
     * before.
     */
    public static void initFirstSessionTime() {
        final String datePrefsName = "DATE";
        if (!GamePreferences.getPrefs().contains(datePrefsName)) {
            setUserProperty(UserProperty.FIRST_SESSION_TIME,
                    "0");
        }

        {
            if (!GamePreferences.getPrefs().getBoolean("FIRST_LAUNCH_PROPERTY", false)) {
                Date date = GamePreferences.getDate();
                setUserProperty(UserProperty.FIRST_SESSION_TIME,
                        String.valueOf(date.getTime()));
            }
        }
    }
}
