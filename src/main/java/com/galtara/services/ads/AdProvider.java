/*
 * Base for ad networks that also receives libGDX lifecycle events, with empty pause, resume and
 * dispose. Its banner and interstitial methods act as unsupported defaults. In test mode they
 * throw with the network name, so a format left without an override shows up early. Otherwise the
 * banner is null, the interstitial is never ready and showing does nothing.
 */
package com.galtara.services.ads;

import android.view.ViewGroup;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galtara.services.AdManager;
import com.galtara.services.Environment;

public abstract class AdProvider implements LifecycleListener {
    /**
     * Defaults to true, and AdMobProvider reads it when building each ad request.
     */
    public boolean personalizedAds = true;

    /*
    BANNER
     */
    public ViewGroup getBannerView() {
        if (Environment.isTestMode()) {
            throw new GdxRuntimeException(getNetworkName() + " Does not support banners");
        }
        return null;
    }

    /*
    INTERSTITIAL
     */

    public boolean isInterstitialReady() {
        if (Environment.isTestMode()) {
            throw new GdxRuntimeException(getNetworkName() + " Does not support interstitial ads");
        }
        return false;
    }

    public void showInterstitial(AdManager.AdCallback callback) {
        if (Environment.isTestMode()) {
            throw new GdxRuntimeException(getNetworkName() + " Does not support interstitial ads");
        }
    }

    /*
    NETWORK NAME
     */
    public abstract String getNetworkName();

    /* lifecycle events */
    @Override
    public void resume() {

    }

    public void setPersonalizedAds(boolean b) {
        personalizedAds = b;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void pause() {

    }
}
