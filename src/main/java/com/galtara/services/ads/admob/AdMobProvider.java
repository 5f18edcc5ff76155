/*
 * Serves AdMob banner and interstitial ads for a game activity, and also reaches a rewarded video,
 * when one is set, on pause, resume, dispose and consent changes. createBanner and
 * createInterstitial each build an ad unit and start its first load. After that, loads run on the
 * UI thread through loadBanner and loadInterstitial, which add the npa flag when personalizedAds
 * is false. Failed loads are retried after 30 seconds on a java.util.Timer, and showInterstitial
 * stores the callback that the interstitial's listener later reports to.
 */
package com.galtara.services.ads.admob;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvanor.main.GameActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.services.AdManager;
import com.galtara.services.Environment;
import com.galtara.services.ads.AdProvider;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobProvider extends AdProvider {
    protected GameActivity activity;
    protected RelativeLayout layout;
    protected AdView banner;
    protected InterstitialAd interstitial;
    protected RewardedVideoAd rewardedVideo;
    protected String rewardedUnitId;
    /**
     * Keyed by mediation adapter class, and each entry is added as a network extras bundle to
     * every interstitial request.
     */
    protected Map<Class<? extends MediationAdapter>, Bundle> networkExtras;
    /**
     * Holds the callback from the latest showInterstitial call, which receives dismissals and load
     * failures; it stays null until the first show.
     */
    protected AdManager.AdCallback listener;

    /**
     * No ad unit exists until createBanner or createInterstitial is called, so until then the load
     * methods return early and getBannerView gives null.
     */
    public AdMobProvider(final GameActivity activity, final RelativeLayout layout, final boolean personalizedAds) {
        super();
        this.activity = activity;
        this.layout = layout;
        this.listener = null;
        this.personalizedAds = personalizedAds;
    }

    /**
     * A banner can only be replaced while the old one is detached. An attached banner throws in
     * test mode or is reported to FirebaseCrash otherwise, and the old banner is kept. The new
     * banner is not added to any view here; callers attach what getBannerView returns.
     */
    public final AdMobProvider createBanner(String id) {
        if (banner != null) {
            if (banner.getParent() != null) {
                IllegalStateException exception = new IllegalStateException("Cant change admob banner while attached to view");
                if (Environment.isTestMode()) {
                    throw exception;
                } else {
                    FirebaseCrash.report(exception);
                }
                return this;
            } else {
                banner.destroy();
            }
        }
        banner = new AdView(activity);
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.setAdUnitId(id);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                /* Only one retry is pending at a time; it reloads the banner after 30 seconds */
                if (!retryScheduled) {
                    retryScheduled = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadBanner(false);
                                    // The flag is cleared only after the reload is requested, so a
                                    // failure of that load can schedule the next retry.
                                    retryScheduled = false;
                                }
                            });
                        }
                    }, 30000L);
                }
            }

            @Override
            public void onAdLoaded() {
                // Raising the banner only when it sits in this provider's layout keeps it drawn
                // above the sibling views there.
                if (banner.getParent() == layout) {
                    banner.bringToFront();
                }
            }

            @Override
            public void onAdClicked() { }
        });
        // The banner is full width and natural height, centred at the bottom of whatever
        // RelativeLayout it is added to.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        banner.setLayoutParams(bannerParams);
        loadBanner(false);
        return this;
    }

    /**
     * Stores the extras for every later interstitial request and then starts the first load; null
     * extras means no mediation bundles are added.
     */
    public final AdMobProvider createInterstitial(String id, Map networkExtras) {
        this.networkExtras = networkExtras;

        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(id);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reports the close to the callback given to the latest showInterstitial.
                if (listener != null) listener.onAdDismissed("admob");
                /* We always try to preload the next interstitial */
                loadInterstitial(false);
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Unlike the banner, no flag limits pending retries, so each failure adds its own
                // timer.
                if (listener != null) listener.onAdUnavailable("admob");
                /* Try loading again after 30 seconds */
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitial(false);
                            }
                        });
                    }
                }, 30000L);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                loadInterstitial(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        loadInterstitial(false);

        return this;
    }

    public final AdMobProvider createInterstitial(String id) {
        return createInterstitial(id, null);
    }

    public final String getBannerAdUnitId() {
        if (banner == null) return null;
        return banner.getAdUnitId();
    }

    public final String getInterstitialAdUnitId() {
        if (interstitial == null) return null;
        return interstitial.getAdUnitId();
    }

    /**
     * Static, so the one-pending-retry limit for banners is shared by every AdMobProvider
     * instance.
     */
    private static boolean retryScheduled = false;

    /**
     * Posts to the UI thread, so it can be called from any thread. Without force, it skips when an
     * ad is already loaded or loading. Consent changes pass force, which requests a new ad anyway
     * so the new setting takes effect. For example, with personalizedAds false and one mediation
     * entry, the request carries two extras bundles: the mediation one and an AdMobAdapter bundle
     * with npa set to 1.
     */
    private void loadInterstitial(final boolean force) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial == null) {
                    return;
                }
                if (force || !interstitial.isLoaded() && !interstitial.isLoading()) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    if (networkExtras != null) {
                        for (Map.Entry<Class<? extends MediationAdapter>, Bundle> entry : networkExtras.entrySet()) {
                            builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
                        }
                    }
                    if (!personalizedAds) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        builder = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }
                    AdRequest ad = builder.build();
                    interstitial.loadAd(ad);
                }
            }
        });
    }

    /**
     * Posts to the UI thread like loadInterstitial, but without force it only skips while a load
     * is in flight, so a banner that has already loaded is requested again.
     */
    private void loadBanner(final boolean force) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner == null) return;
                if (force || !banner.isLoading()) {
                    if (!personalizedAds) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        AdRequest ad = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        banner.loadAd(ad);
                    } else {
                        banner.loadAd(new AdRequest.Builder().build());
                    }

                }
            }
        });
    }


    /**
     * Returns the AdView itself, or null before createBanner, and never throws as the base can.
     */
    @Override
    public final ViewGroup getBannerView() {
        return banner;
    }

    /**
     * Does nothing, and makes no callback, when no interstitial exists or one is still loading.
     * When the ad is neither loaded nor loading, it reports unavailable at once and starts a load,
     * so the callback must be non-null on that path.
     */
    @Override
    public final void showInterstitial(AdManager.AdCallback listener) {
        if (interstitial != null) {
            this.listener = listener;

            if (interstitial.isLoaded()) {
                interstitial.show();
            } else if (!interstitial.isLoading()) {
                listener.onAdUnavailable("admob");
                loadInterstitial(false);
            }
        }
    }


    /**
     * Checking readiness also starts a load when the ad is not loaded, so polling this keeps an
     * interstitial on the way.
     */
    @Override
    public final boolean isInterstitialReady() {
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                return true;
            } else {
                loadInterstitial(false);
            }
        }
        return false;
    }

    /**
     * Acts only on a real change. It stores the flag and forces new banner, interstitial and
     * rewarded requests, so each one carries the new consent setting. For example, switching from
     * true to false adds npa set to 1 to all three, while setting false again does nothing.
     */
    @Override
    public final void setPersonalizedAds(boolean b) {
        if (personalizedAds != b) {
            super.setPersonalizedAds(b);
            loadInterstitial(true);
            loadBanner(true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideo == null) {
                        return;
                    }
                    if (!personalizedAds) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        AdRequest ad = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        rewardedVideo.loadAd(rewardedUnitId, ad);
                    } else {
                        rewardedVideo.loadAd(rewardedUnitId, new AdRequest.Builder().build());
                    }
                }
            });
        }
    }


    /**
     * Pause and resume reach only the banner and the rewarded video, and both run on the UI
     * thread.
     */
    @Override
    public void pause() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideo != null) rewardedVideo.pause(activity);
                if (banner != null) banner.pause();
            }
        });
    }


    @Override
    public void resume() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideo != null) rewardedVideo.resume(activity);
                if (banner != null) banner.resume();
            }
        });
    }

    @Override
    public void dispose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) banner.destroy();
                if (rewardedVideo != null) rewardedVideo.destroy(activity);
            }
        });
    }

    /**
     * AdMobUnit overrides this, but the callbacks in this class still pass the literal "admob".
     */
    @Override
    public String getNetworkName() {
        return "admob";
    }

}
