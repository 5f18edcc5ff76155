// Stand-in for Play services' com.google.android.gms.ads.reward.RewardedVideoAd: the project declares and drives one but makes none.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String unitId, AdRequest request);

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
