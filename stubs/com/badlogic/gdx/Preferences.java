// Stand-in for libGDX's com.badlogic.gdx.Preferences: written from the project's calls.
package com.badlogic.gdx;

public interface Preferences {
    Preferences putBoolean(String key, boolean value);

    Preferences putInteger(String key, int value);

    Preferences putLong(String key, long value);

    Preferences putFloat(String key, float value);

    Preferences putString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    int getInteger(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    /** 0 when missing */
    float getFloat(String key);

    boolean contains(String key);

    void remove(String key);

    /** Makes the puts since the last flush visible and saves them */
    void flush();

    default int getInteger(String key) {
        return getInteger(key, 0);
    }

    default long getLong(String key) {
        return getLong(key, 0L);
    }

    default String getString(String key) {
        return getString(key, "");
    }
}
