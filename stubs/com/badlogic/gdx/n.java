// Stand-in for libGDX's com.badlogic.gdx.Preferences (obfuscated n), with the extra names the project calls it by.
package com.badlogic.gdx;

public interface n {
    /** putBoolean */
    n a(String key, boolean value);

    /** putInteger */
    n a(String key, int value);

    /** putLong */
    n a(String key, long value);

    /** putFloat */
    n a(String key, float value);

    /** putString */
    n a(String key, String value);

    /** getBoolean */
    boolean b(String key, boolean defValue);

    /** getInteger */
    int b(String key, int defValue);

    /** getLong */
    long b(String key, long defValue);

    /** getString */
    String b(String key, String defValue);

    /** getFloat(key), 0 when missing */
    float c(String key);

    /** contains */
    boolean e(String key);

    /** remove */
    void f(String key);

    /** flush(): makes the puts since the last flush visible and saves them */
    void a();

    /** getInteger(key) */
    default int a(String key) {
        return b(key, 0);
    }

    /** getLong(key) */
    default long b(String key) {
        return b(key, 0L);
    }

    /** getString(key) */
    default String d(String key) {
        return b(key, "");
    }

    default int getInt(String key, int defValue) {
        return b(key, defValue);
    }

    default n putInt(String key, int value) {
        return a(key, value);
    }

    default String getString(String key) {
        return d(key);
    }

    default String getString(String key, String defValue) {
        return b(key, defValue);
    }

    default n putString(String key, String value) {
        return a(key, value);
    }

    default boolean hasKey(String key) {
        return e(key);
    }

    default void flush() {
        a();
    }

    default void apply() {
        a();
    }
}
