// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: events go to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    /**
     * Returns a new object on every call, whereas Firebase's getInstance returns one shared
     * instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseAnalytics", "collection enabled: " + enabled);
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String LEVEL_UP = "level_up";
        public static final String POST_SCORE = "post_score";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
        public static final String VALUE = "value";
        public static final String LEVEL = "level";
        public static final String CHARACTER = "character";
        public static final String SCORE = "score";
    }
}
