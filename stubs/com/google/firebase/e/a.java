// Stand-in for Firebase's FirebaseRemoteConfig (called com.google.firebase.e.a): written from the project's calls.
package com.google.firebase.e;

import android.util.Log;

import com.google.android.gms.internal.config.zzv;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Keeps the defaults the code sets; with no config server here a fetch completes, successfully, with them. */
public class a {
    static final a INSTANCE = new a();

    /** The stored settings. */
    public final Settings c = new Settings();
    public final Object d = new Object();
    public final ReadWriteLock e = new ReentrantReadWriteLock();
    final Map<String, Object> values = new HashMap<>();

    public static class Settings {
        /** Developer mode. */
        public boolean d;
    }

    /** getInstance(). */
    public static a a() {
        return INSTANCE;
    }

    /** Called after the settings changed: nothing is cached here. */
    public void c() {
    }

    /** setDefaults(defaults, namespace). */
    public void a(Map<String, Object> defaults, String namespace) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(namespace + '/' + entry.getKey(), entry.getValue());
        }
    }

    /** fetch(cacheExpirationSeconds). */
    public Task<Void> a(long cacheExpirationSeconds, zzv fetch) {
        Log.i("FirebaseRemoteConfig", "fetch: no config server, the defaults stand");
        return new Task<>();
    }

    /** activateFetched(): the fetched values are the defaults. */
    public void b() {
        Log.i("FirebaseRemoteConfig", "fetched values activated");
    }

    /** getString(key, namespace): "" for a missing key. */
    public String b(String key, String namespace) {
        Object value = values.get(namespace + '/' + key);
        return value == null ? "" : value.toString();
    }

    /** getLong(key, namespace): 0 for a missing key or a value that is no number. */
    public long a(String key, String namespace) {
        try {
            return Long.parseLong(b(key, namespace));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** getBoolean(key, namespace). */
    public boolean c(String key, String namespace) {
        return b(key, namespace).matches("(?i)1|true|t|yes|y|on");
    }
}
