// Stand-in for Play services' com.google.android.gms.ads.InterstitialAd: written from the project's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** A load succeeds on the main looper (onAdLoaded); show() opens the ad and the person closes it at once. */
public class InterstitialAd {
    String unitId;
    AdListener listener;
    boolean loading, loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial " + unitId + " loads, extras " + request.extras);
        loading = true;
        post(() -> {
            loading = false;
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Opens even if no ad is loaded, unlike the SDK, which then shows nothing.
     */
    public void show() {
        Log.i("Ads", "interstitial " + unitId + " shown");
        loaded = false;
        post(listener::onAdOpened);
        post(listener::onAdClosed);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
