/*
 * Reads typed configuration values by key. Each read checks a static map of string overrides first
 * and otherwise falls back to a backend, which is a no-op returning fixed defaults until
 * setBackend is called. refresh asks the current backend to fetch.
 */
package com.galtara.services;

import java.util.HashMap;

/**
 * Remote configuration values, where local overrides take precedence over the backend
 */
public final class RemoteConfig {
    private static ConfigBackend backend;
    private static HashMap<String, String> overrides = new HashMap<String, String>();


    private static ConfigBackend getBackend() {
        if (backend == null) {
            backend = new NoOpConfigBackend();
        }
        return backend;
    }

    /**
     * Returns the live map, so callers add or remove overrides by changing it directly.
     */
    public static HashMap<String, String> getOverrides() {
        return overrides;
    }

    /**
     * Passing null makes the next read install a new no-op backend.
     */
    public static void setBackend(ConfigBackend b) {
        backend = b;
    }

    public static final class NoOpConfigBackend implements ConfigBackend {
        @Override
        public final long getLong(String key) {
            return 0;
        }

        @Override
        public final void fetch() {

        }

        @Override
        public final String getString(String key) {
            return "";
        }

        @Override
        public final boolean getBoolean(String key) {
            return false;
        }
    }

    public static long getLong(String key) {
        if (overrides.containsKey(key)) {
            // Overrides are stored as text. An override of "90" yields 90L without consulting the
            // backend, while non-numeric text makes Long.valueOf throw NumberFormatException.
            return Long.valueOf(overrides.get(key));
        }
        return getBackend().getLong(key);
    }

    public static String getString(String key) {
        if (overrides.containsKey(key)) {
            return overrides.get(key);
        }
        return getBackend().getString(key);
    }

    public static boolean getBoolean(String key) {
        if (overrides.containsKey(key)) {
            // Boolean.valueOf gives true only for "true" in any letter case, so other override
            // text such as "1" reads as false.
            return Boolean.valueOf(overrides.get(key));
        }
        return getBackend().getBoolean(key);
    }


    public static void refresh() {
        getBackend().fetch();
    }

    public interface ConfigBackend {
        long getLong(String key);

        void fetch();

        String getString(String key);

        boolean getBoolean(String key);
    }
}
