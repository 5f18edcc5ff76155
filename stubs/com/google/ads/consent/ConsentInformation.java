// Stand-in for the consent SDK's com.google.ads.consent.ConsentInformation: written from the project's calls.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/** The status is kept in the app's preferences: UNKNOWN until one is set (the form sets what it closes with). */
public class ConsentInformation {
    final SharedPreferences prefs;
    DebugGeography geography;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object per call, unlike the SDK's singleton: a debug geography set earlier is
        // lost.
        return new ConsentInformation(context);
    }

    public void addTestDevice(String hashedDeviceId) {
        // every device here is a test device
    }

    public void setDebugGeography(DebugGeography geography) {
        this.geography = geography;
    }

    /** No consent server here: only a debug geography answers, with the stored status; without one the update fails. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (geography == null) {
                listener.onFailedToUpdateConsentInfo("no consent server to ask");
            } else {
                listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString("status", "UNKNOWN")));
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return geography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }
}
