// Stand-in for Play services' com.google.android.gms.ads.MobileAds: written from the project's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "initialized for " + appId);
    }
}
