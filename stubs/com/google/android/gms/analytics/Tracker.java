// Stand-in for Play services' com.google.android.gms.analytics.Tracker: hits go to the Android log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    final Map<String, String> params = new TreeMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(params);
        all.putAll(hit);
        Log.i("GoogleAnalytics", "hit " + all);
    }
}
