// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig: written from the project's calls.
package com.google.firebase.remoteconfig;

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
public class FirebaseRemoteConfig {
    static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The stored settings. */
    public final Settings settings = new Settings();
    public final Object fetchLock = new Object();
    public final ReadWriteLock settingsLock = new ReentrantReadWriteLock();
    final Map<String, Object> values = new HashMap<>();
    final Properties fetched = new Properties();
    final Properties activated = new Properties();

    FirebaseRemoteConfig() {
        fetch(0, null);
        activateFetched();
    }

    public static class Settings {
        /** Developer mode. */
        public boolean developerModeEnabled;
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Called after the settings changed: nothing is cached here. */
    public void onSettingsChanged() {
    }

    public void setDefaults(Map<String, Object> defaults, String namespace) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(namespace + '/' + entry.getKey(), entry.getValue());
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds, zzv fetch) {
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
            // A read error still gives a successful task here; the SDK's fetch task would fail.
            return new Task<>();
        }
        fetched.clear();
        fetched.putAll(console);
        Log.i("FirebaseRemoteConfig", "fetch: read " + fetched.size() + " values from " + file);
        return new Task<>();
    }

    /** The last fetched values take the place of the active ones. */
    public void activateFetched() {
        activated.clear();
        activated.putAll(fetched);
        Log.i("FirebaseRemoteConfig", "fetched values activated");
    }

    /** "" for a missing key. */
    public String getString(String key, String namespace) {
        // Fetched values ignore the namespace, so a key matches in every namespace; the SDK keeps
        // them per namespace.
        Object value = activated.containsKey(key) ? activated.get(key) : values.get(namespace + '/' + key);
        return value == null ? "" : value.toString();
    }

    /** 0 for a missing key or a value that is no number. */
    public long getLong(String key, String namespace) {
        try {
            return Long.parseLong(getString(key, namespace));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key, String namespace) {
        return getString(key, namespace).matches("(?i)1|true|t|yes|y|on");
    }
}
