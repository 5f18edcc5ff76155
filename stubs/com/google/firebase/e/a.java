// Stand-in for Firebase's FirebaseRemoteConfig (called com.google.firebase.e.a): written from the project's calls.
package com.google.firebase.e;

import android.util.Log;

import com.google.android.gms.internal.config.zzv;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The config console is a properties file that the system property remote.config names: a fetch reads it and
 * activateFetched makes its values the ones the getters return, each over its default. Without the property
 * the defaults stand. Either way a fetch completes, successfully. Firebase keeps the activated values on the
 * device between launches: the stand-in starts as on a device where an earlier launch fetched and activated them.
 */
public class a {
    static final a INSTANCE = new a();

    /** The stored settings. */
    public final Settings c = new Settings();
    public final Object d = new Object();
    public final ReadWriteLock e = new ReentrantReadWriteLock();
    final Map<String, Object> values = new HashMap<>();
    final Properties fetched = new Properties();
    final Properties activated = new Properties();

    a() {
        a(0, null);
        b();
    }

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
        String file = System.getProperty("remote.config");
        if (file == null) {
            Log.i("FirebaseRemoteConfig", "fetch: no config file (remote.config), the defaults stand");
            return new Task<>();
        }
        Properties console = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of(file))) {
            console.load(in);
        } catch (IOException e) {
            Log.w("FirebaseRemoteConfig", "fetch: " + e);
            return new Task<>();
        }
        fetched.clear();
        fetched.putAll(console);
        Log.i("FirebaseRemoteConfig", "fetch: read " + fetched.size() + " values from " + file);
        return new Task<>();
    }

    /** activateFetched(): the last fetched values take the place of the active ones. */
    public void b() {
        activated.clear();
        activated.putAll(fetched);
        Log.i("FirebaseRemoteConfig", "fetched values activated");
    }

    /** getString(key, namespace): "" for a missing key. */
    public String b(String key, String namespace) {
        Object value = activated.containsKey(key) ? activated.get(key) : values.get(namespace + '/' + key);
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
