package com.galtara.services;

import com.galtara.bubbles.GameConfig;

/**
 * A static wrapper around a base ad controller
 */

public final class AdManager {
    /**
     * Stays null until set or first read; getInstance then falls back to a no-op controller.
     */
    public static AdController instance = null;

    /**
     * @return Returns the instance of the controller you're working with
     */
    public static AdController getInstance() {
        if(instance == null)
            instance = new NoOpAdController();
        return instance;
    }

    /**
     * Shows an interstitial ad with the given callback
     */
    public static boolean showInterstitial(AdCallback callback, String... additionalNetworks) {
        return getInstance().showInterstitial(callback, additionalNetworks);
    }

    /**
     * Shows a rewarded ad with the given callback
     */
    public static boolean showRewarded(AdCallback callback, String... additionalNetworks) {
        return getInstance().showRewarded(callback, additionalNetworks);
    }

    /**
     * Sets the banner visible or invisible
     */
    public static boolean setBannerVisible(boolean visible) { return getInstance().setBannerVisible(GameConfig.adNetwork, visible);}

    /**
     * Passes the given preference on to the controller
     */
    public static void setPersonalizedAds(boolean personalized) {
        getInstance().setPersonalizedAds(personalized);
    }

    /**
     * Generic interface describing an ad controller
     */
    public interface AdController {

        boolean showInterstitial(AdCallback callback, String... additionalNetworks);
        boolean showRewarded(AdCallback callback, String... additionalNetworks);
        boolean setBannerVisible(String name, boolean visible);
        void setPersonalizedAds(boolean personalized);
    }

    /**
     * Reports every request as unavailable right away but still returns true.
     */
    public static final class NoOpAdController implements AdController {

        @Override
        public final boolean showInterstitial(AdCallback callback, String... additionalNetworks) {
            // The callback must not be null here.
            callback.onAdUnavailable("ALL");
            return true;
        }

        @Override
        public final boolean showRewarded(AdCallback callback, String... additionalNetworks) {
            // Names the first requested network, or "NONE" when none were given.
            callback.onAdUnavailable(additionalNetworks.length > 0 ? additionalNetworks[0]:"NONE");
            return true;
        }

        @Override
        public final boolean setBannerVisible(String name, boolean visible) {
            return true;
        }

        @Override
        public final void setPersonalizedAds(boolean personalized) {
        }
    }


    public enum AdType {
        BANNER, INTERSTITIAL, REWARDED, NATIVE
    }

    /**
     * Every method does nothing by default, so subclasses override only the events they need.
     */
    public static abstract class AdCallback {
        public void onAdDismissed(String networkName) {}
        public void onAdSelected(String networkName) {}
        public void onAdUnavailable(String networkName) {}
    }
}
