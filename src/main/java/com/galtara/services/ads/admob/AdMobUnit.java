/*
 * AdMob provider that reports its ad unit id as its network name, so separate units can be told
 * apart through getNetworkName.
 */
package com.galtara.services.ads.admob;

import android.widget.RelativeLayout;

import com.selvanor.main.GameActivity;

public final class AdMobUnit extends AdMobProvider {
    private String adUnitId;

    public AdMobUnit(String adUnitId, final GameActivity activity, final RelativeLayout layout, final boolean personalizedAds) {
        super(activity, layout, personalizedAds);
        this.adUnitId = adUnitId;
    }

    @Override
    public final String getNetworkName() {
        return adUnitId;
    }
}
