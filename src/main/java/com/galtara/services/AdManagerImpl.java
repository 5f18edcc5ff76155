/*
 * Implements the ad controller by routing each request to providers registered through
 * AdManagerBuilder, which indexes every provider by ad type and by network name. Callers pass
 * network names in preference order. The controller keeps the names registered for the needed type
 * and, on the activity's UI thread, acts on the first ready one, reporting through the AdCallback.
 * Banner visibility swaps a single view inside the supplied container, tracked in currentBanner.
 * libGDX lifecycle calls are forwarded to the providers.
 */
package com.galtara.services;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;
import com.selvanor.main.GameActivity;
import com.galtara.services.ads.AdProvider;

import java.util.HashMap;

/**
 * Ad controller that dispatches to the registered ad providers
 */

public final class AdManagerImpl implements LifecycleListener, AdManager.AdController {
    /**
     * Lists keep registration order. A type has a list only after some provider was added for it,
     * so lookups can return null.
     */
    protected HashMap<AdManager.AdType, Array<AdProvider>> adsByType = new HashMap<AdManager.AdType, Array<AdProvider>>();
    /**
     * One entry per network name; registering another provider with the same name replaces the
     * earlier one here while both stay in adsByType.
     */
    protected HashMap<String, AdProvider> adsByName = new HashMap<String, AdProvider>();
    protected GameActivity activity;
    protected RelativeLayout bannerContainer;
    /**
     * The banner view currently added to bannerContainer, or null; it is read and changed on the
     * UI thread by setBannerVisible.
     */
    protected View currentBanner = null;

    public final static class AdManagerBuilder {
        public AdManagerImpl manager = new AdManagerImpl();
        public AdManagerBuilder(final GameActivity activity, RelativeLayout bannerContainer) {
            manager.activity = activity;
            manager.bannerContainer = bannerContainer;

        }

        /**
         * Registers the provider under each given type. An empty types array registers it nowhere,
         * not even by name.
         */
        public final AdManagerBuilder addAd(Array<AdManager.AdType> types, AdProvider provider) {
            for(AdManager.AdType type : types) {
                if(!manager.adsByType.containsKey(type)) {
                    manager.adsByType.put(type, new Array<AdProvider>());
                }
                manager.adsByType.get(type).add(provider);
                manager.adsByName.put(provider.getNetworkName(), provider);
            }
            return this;
        }

    }

    protected AdManagerImpl() {}

    public final AdProvider getAdByName(final String name) {
        return adsByName.get(name);
    }

    /**
     * Sets the banner visible or invisible
     */
    @Override
    public final boolean setBannerVisible (final String name, final boolean visible) {
        // Returns false without touching the UI when no BANNER provider has this network name.
        boolean bannerExists = false;
        if(adsByType.get(AdManager.AdType.BANNER) != null) {
            for (AdProvider provider : adsByType.get(AdManager.AdType.BANNER)) {
                if (provider.getNetworkName().equals(name)) {
                    bannerExists = true;
                }
            }
        }
        if(!bannerExists) return false;

        // The view change runs later on the UI thread, so true means the request was accepted, not
        // that the banner is already shown or hidden.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Showing "admob" with no banner attached adds its view, and the next check then
                // finds currentBanner equal to that view when getBannerView returns the same
                // object. Showing it while another network's banner is attached takes the swap
                // branch instead.
                if(visible && currentBanner == null) {
                    currentBanner = adsByName.get(name).getBannerView();
                    bannerContainer.addView(currentBanner);
                    currentBanner.bringToFront();

                }
                if(visible && currentBanner != adsByName.get(name).getBannerView()) {
                    bannerContainer.removeView(currentBanner);
                    bannerContainer.addView(adsByName.get(name).getBannerView());
                    adsByName.get(name).getBannerView().bringToFront();
                    currentBanner = adsByName.get(name).getBannerView();
                }
                // Hiding removes the view only if it belongs to this network; hiding a name whose
                // banner is not attached does nothing.
                if(!visible && currentBanner == adsByName.get(name).getBannerView()) {
                    bannerContainer.removeView(currentBanner);
                    currentBanner = null;
                }

            }
        });
        return true;
    }

    public final boolean isBannerShowing(String name) {
        return currentBanner != null && adsByName.get(name).getBannerView() == currentBanner;
    }

    /**
     * Shows an interstitial ad with the given callback
     */
    @Override
    public final boolean showInterstitial(final AdManager.AdCallback callback, final String... additionalNetworks) {
        // With additionalNetworks ("vungle", "admob") and only admob registered as INTERSTITIAL,
        // this gives [admob]. Order follows the caller's list, not registration.
        final Array<String> available = new Array<String>();
        if(adsByType.get(AdManager.AdType.INTERSTITIAL) != null) {
            for (String name : additionalNetworks) {
                for (AdProvider provider : adsByType.get(AdManager.AdType.INTERSTITIAL)) {
                    if (provider.getNetworkName().equals(name)) {
                        available.add(name);
                    }
                }
            }
        }
        // With no candidate, the callback fires synchronously on the calling thread and false is
        // returned.
        if(available.size <= 0) {
            callback.onAdUnavailable("ALL");
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only the first ready network gets onAdSelected and showInterstitial. If none is
                // ready, onAdUnavailable("ALL") is reported from the UI thread even though true
                // was already returned.
                for(final String name : available) {
                    if(adsByName.get(name).isInterstitialReady()) {
                        callback.onAdSelected(name);
                        adsByName.get(name).showInterstitial(callback);
                        return;
                    }
                }
                callback.onAdUnavailable("ALL");
            }
        });
        return true;
    }

    @Override
    public final boolean showRewarded(final AdManager.AdCallback callback, final String... additionalNetworks) {
        final Array<String> available = new Array<String>();
        if(adsByType.get(AdManager.AdType.INTERSTITIAL) != null) {
            for (String name : additionalNetworks) {
                for (AdProvider provider : adsByType.get(AdManager.AdType.INTERSTITIAL)) {
                    if (provider.getNetworkName().equals(name)) {
                        available.add(name);
                    }
                }
            }
        }
        if(available.size <= 0) {
            callback.onAdUnavailable("ALL");
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Candidates and readiness come from the INTERSTITIAL providers, as in
                // showInterstitial. The first ready network is reported through onAdSelected, and
                // nothing is shown here.
                for(final String name : available) {
                    if(adsByName.get(name).isInterstitialReady()) {
                        callback.onAdSelected(name);
                        return;
                    }
                }
                callback.onAdUnavailable("ALL");
            }
        });
        return true;
    }

    @Override
    public final void setPersonalizedAds(boolean personalized) {
        // Iterates adsByName, so each network name is called once even if its provider is
        // registered for several types; pause, resume and dispose below work the same way.
        for(AdProvider provider : adsByName.values()) {
            provider.setPersonalizedAds(personalized);
        }
    }


    @Override
    public final void pause() {
        for(AdProvider provider : adsByName.values()) {
            provider.pause();
        }
    }

    @Override
    public final void resume() {
        for(AdProvider provider : adsByName.values()) {
            provider.resume();
        }
    }

    @Override
    public final void dispose() {
        for(AdProvider provider : adsByName.values()) {
            provider.dispose();
        }

    }
}
