// Stand-in for Play services' com.google.android.gms.analytics.GoogleAnalytics (members also called a): written from the project's calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public static GoogleAnalytics a(Context context) {
        return getInstance(context);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker a(String trackingId) {
        return newTracker(trackingId);
    }
}
