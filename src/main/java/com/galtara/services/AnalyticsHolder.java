package com.galtara.services;

import java.util.Map;

/**
 * A static wrapper around a base analytics logger that allows for easy implementation of logEvent
 */
public final class AnalyticsHolder {

    /**
     *  Use this enum to tell the analytics log that you want to set a general user property
     */
    public enum UserProperty {
        /**
         * Each constant carries the key text that sinks send, which can differ from the constant
         * name (ARCADE_LEVEL is "level_arcade").
         */
        DIFFICULTY_LEVEL("difficulty_level"),
        BUBBLE_SIZE("bubble_size"),
        START_BUBBLE_SIZE("start_bubble_size"),
        START_DIFFICULTY_LEVEL("start_difficulty_level"),
        START_GAME_MODE("start_game_mode"),
        SOUND_PREFERENCE("sound_preference"),
        START_CLASSIC("start_classic"),
        WIN_CLASSIC("win_classic"),
        NEW_GAME_CLASSIC("new_game_classic"),
        LOSE_CLASSIC("lose_classic"),
        START_ARCADE("start_arcade"),
        ARCADE_LEVEL("level_arcade"),
        START_PUZZLE("start_puzzle"),
        PUZZLE_LEVEL("level_puzzle"),
        START_BLASTER("start_blaster"),
        BLASTER_LEVEL("level_blaster"),
        START_POPPER("start_popper"),
        POPPER_LEVEL("level_popper"),
        FIRST_SESSION_TIME("first_session_time"),
        GROUP("group"),
        SIGN_UP_METHOD("sign_up_method"),
        ;

        public final String key;

        UserProperty(String key)
        {
            this.key = key;
        }
    }

    /**
     * An interface describing an analytics logger.
     * To add you own, just implement this and initialize the representor with your implementation
     */
    public interface AnalyticsSink{

        void logEvent(String category, String action, String label, Long value);
        void logSelectContent(String content_type, String item_id);
        void logLevelUp(String character, int level);
        void logRetention();
        void setUserProperty(UserProperty id, String value);
        void logEventMap(String event_name, Map<String,String> params);

        void logScreenView(String user_screen);
    }

    /**
     * The fallback sink: it only prints to standard output.
     */
    public static final class ConsoleAnalytics implements AnalyticsSink {
        @Override
        public final void logEvent(String category, String action, String label, Long value) {
            System.out.println("Logging CE: " + category + " " + action + " " + label + " " + value);
        }

        @Override
        public final void logSelectContent(String content_type, String item_id) {
            System.out.println("Logging  Select Content CE: " + content_type + " " + item_id + " 1");
        }

        @Override
        public final void logLevelUp(String character, int level) {
            System.out.println("Logging  level up CE: " + character + " " + level);
        }

        @Override
        public final void logRetention() {
            System.out.println("Logging  Retension");
        }

        @Override
        public final void setUserProperty(UserProperty id, String value) {
            System.out.println("Logging user property: " + id.key + " " + value);
        }

        @Override
        public final void logEventMap(String event_name, Map<String,String> params) {
            System.out.println("Logging CE: " + event_name + " " + params.toString());
        }

        @Override
        public final void logScreenView(String user_screen) {
            System.out.println("User is currently watching " + user_screen);
        }
    }

    /**
     * Stays null until set or first read; getLogger then falls back to ConsoleAnalytics.
     */
    public static AnalyticsSink logger = null;

    /**
     * Lazy initialization without synchronization; each call returns the current sink.
     */
    public static AnalyticsSink getLogger() {
        if(logger == null)
            logger = new ConsoleAnalytics();
        return logger;
    }

    /**
     * Logs an event to analytics
     */
    public static void logEvent(final String category, final String action, final String label, final long value) { getLogger().logEvent(category,action, label, value);}

    /**
     * Sets a user property, this behaves differently based on which sink you implement
     */
    public static void setUserProperty(UserProperty property, String value) { getLogger().setUserProperty(property, value);}

    /**
     * Logs that the user selected content, this usually shows that the user clicked something
     */
    public static void logSelectContent(String content_type, String id) { getLogger().logSelectContent(content_type,id); }

    /**
     * Logs that the user has leveled-up in your game, this requires a char id and a level
     */
    public static void logLevelUp(String characterId, int level) { getLogger().logLevelUp(characterId,level); }

    /**
     * Logs the current screen that the user is watching
     */
    public static void logScreenView(String screen) { getLogger().logScreenView(screen); }
}
