// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidPreferences: Preferences (n) kept in Android SharedPreferences.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.n;

/** Gets read the saved values; puts and removes wait in an editor until flush. */
final class AndroidPreferences implements n {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    AndroidPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override
    public n a(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    @Override
    public n a(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    @Override
    public n a(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    @Override
    public n a(String key, float value) {
        edit().putFloat(key, value);
        return this;
    }

    @Override
    public n a(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    @Override
    public boolean b(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public int b(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long b(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public String b(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public float c(String key) {
        return prefs.getFloat(key, 0);
    }

    @Override
    public boolean e(String key) {
        return prefs.contains(key);
    }

    @Override
    public void f(String key) {
        edit().remove(key);
    }

    @Override
    public void a() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
