/*
 * Backs RemoteConfig with Firebase Remote Config, reading every value from the "configns:firebase"
 * namespace. The constructor sets developer mode from the test-mode flag and installs AdConfig
 * defaults. fetch downloads values, activates them and pushes changes into the game. It marks the
 * interstitial policy for rebuild when its JSON changed, stores a new one-time event logger key,
 * and recreates AdMob banner and interstitial units whose ids no longer match. In test mode each
 * outcome is shown as a toast.
 */
package com.galtara.services;

import android.app.Activity;
import android.widget.Toast;

import com.selvanor.main.AdConfig;
import com.google.android.gms.internal.config.zzv;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galtara.bubbles.AdSettings;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ads.interstitial.InterstitialFactory;
import com.galtara.services.ads.admob.AdMobProvider;

import java.util.HashMap;

/** Remote Config Backend */
public final class RemoteConfigManager implements RemoteConfig.ConfigBackend {


    /**
     * The shared Firebase instance, set once in the constructor and used by every method.
     */
    protected FirebaseRemoteConfig remoteConfig = null;
    protected Activity activity = null;
    /**
     * Set after a successful fetch and never cleared here.
     */
    protected boolean fetched = false;


    /**
     * Initializes RemoteConfig and sets up its default values.
     **/
    public RemoteConfigManager(Activity activity) {
        this.activity = activity;

        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        // Create Firebase Remote Config Setting.
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode follows test mode, so test builds can fetch as often as the zero cache
        // expiration in fetch asks.
        settingsBuilder.developerModeEnabled = Environment.isTestMode();

        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings(settingsBuilder, (byte) 0);

        // Apply config settings, refreshing the config when the flag changes.
        FirebaseRemoteConfig config = this.remoteConfig;
        // The flag is compared and replaced while the settings write lock is held.
        // onSettingsChanged runs only when the flag flips, for example from false to true when
        // test mode turns on.
        config.settingsLock.writeLock().lock();
        try {
            boolean previousFlag = config.settings.developerModeEnabled;
            boolean newFlag = firebaseRemoteConfigSettings.developerModeEnabled;
            config.settings.developerModeEnabled = newFlag;
            if (previousFlag != newFlag) {
                config.onSettingsChanged();
            }
        } finally {
            // Unlocking in finally keeps the lock from staying held if onSettingsChanged throws.
            config.settingsLock.writeLock().unlock();
        }

        // These AdConfig defaults apply until a fetch is activated, and afterwards to any key the
        // fetched config lacks.
        this.remoteConfig.setDefaults(AdConfig.toMap(), "configns:firebase");
    }

    /** Fetches the config and applies the changed values. */
    @Override
    public final void fetch() {
        // By default, fetch every 12 hours, but never use the cache in test mode.
        long cacheExpiration = 43200L;
        if (Environment.isTestMode()) {
            cacheExpiration = 0;
        }

        // Both listeners are bound to the activity, so they are dropped if it stops before the
        // task ends.
        remoteConfig.fetch(cacheExpiration, new zzv(remoteConfig.fetchLock))
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        if (Environment.isTestMode()) {
                            Toast.makeText(activity.getApplicationContext(), "Fetch Failed",
                                    Toast.LENGTH_SHORT).show();

                            exception.printStackTrace();
                        }
                    }
                })
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public final void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            fetched = true;
                            if (Environment.isTestMode()) {
                                Toast.makeText(activity.getApplicationContext(), "Fetch Success",
                                        Toast.LENGTH_SHORT).show();
                            }

                            // Makes the fetched values active in the Firebase instance before the
                            // comparisons below.
                            remoteConfig.activateFetched();

                            String currentJson = RemoteConfig.getString("ADS_INTERSTITIAL_LOGIC_KEY_JSON");
                            // The reference check is a shortcut. When exactly one side is null, or
                            // the strings differ by content, the policy is marked for reload. Two
                            // nulls or equal strings leave needsReload as it was, so a reload
                            // pending from before this fetch still runs.
                            if (InterstitialFactory.intJson != currentJson) {
                                if (InterstitialFactory.intJson == null || currentJson == null){
                                    InterstitialFactory.needsReload = true;
                                }
                                else if (!InterstitialFactory.intJson.equals(currentJson)) {
                                    InterstitialFactory.needsReload = true;
                                }
                            }

                            if (InterstitialFactory.needsReload) {
                                InterstitialFactory.createPolicy(null);
                            }
                            // The remote key is stored only when it is non-empty and differs from
                            // the saved one. With nothing saved, the comparison is against
                            // AdConfig.oneTimeEventLoggerKey, so a remote value equal to that
                            // default is not written.
                            if (!RemoteConfig.getString("ONE_TIME_EVENT_LOGGER_KEY_STRING").isEmpty() &&
                                    !GamePreferences.getPrefs().getString("ONE_TIME_EVENT_LOGGER_KEY_STRING", AdConfig.oneTimeEventLoggerKey).
                                            equals(RemoteConfig.getString("ONE_TIME_EVENT_LOGGER_KEY_STRING"))){
                                GamePreferences.getPrefs().putString("ONE_TIME_EVENT_LOGGER_KEY_STRING", RemoteConfig.getString("ONE_TIME_EVENT_LOGGER_KEY_STRING")).flush();
                            }
                            // Ad units are rebuilt on the UI thread. The nested setBannerVisible
                            // calls also come from that thread, so their own runOnUiThread work
                            // runs at once and the banner is detached before createBanner and
                            // reattached after it.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Only an AdManagerImpl has providers to look up; with the
                                    // no-op controller nothing is recreated.
                                    if (AdManager.getInstance() != null && AdManager.getInstance() instanceof AdManagerImpl) {
                                        AdManagerImpl manager = ((AdManagerImpl) AdManager.getInstance());

                                        if(manager.getAdByName("admob") != null) {
                                            AdMobProvider mobProvider = (AdMobProvider) manager.getAdByName("admob");
                                            // A unit is recreated only when its current id is
                                            // non-null and differs from the remote id; a null
                                            // current id is left alone.
                                            if(mobProvider.getBannerAdUnitId() != null && !mobProvider.getBannerAdUnitId().equals(RemoteConfig.getString(AdSettings.BANNER_AD_ID))) {
                                                // If the banner id changed while the admob banner is
                                                // shown, the banner is hidden, rebuilt with the new
                                                // id, then shown again. When it is not shown, it is
                                                // only rebuilt.
                                                if (manager.isBannerShowing("admob")) {
                                                    manager.setBannerVisible("admob", false);
                                                    mobProvider.createBanner(RemoteConfig.getString(AdSettings.BANNER_AD_ID));
                                                    manager.setBannerVisible("admob", true);
                                                } else {
                                                    mobProvider.createBanner(RemoteConfig.getString(AdSettings.BANNER_AD_ID));
                                                }
                                            }
                                            if(mobProvider.getInterstitialAdUnitId() != null && !mobProvider.getInterstitialAdUnitId().equals(RemoteConfig.getString(AdSettings.INTERSTITIAL_AD_ID))) {
                                                // A non-empty Vungle video key selects the overload
                                                // that takes a mediation map, which is passed empty
                                                // here.
                                                if (!RemoteConfig.getString(AdSettings.VUNGLE_VIDEO_ID_KEY).isEmpty()) {
                                                    HashMap<String, String> mediations = new HashMap<String, String>();
                                                    mobProvider.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_AD_ID), mediations);
                                                } else {
                                                    mobProvider.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_AD_ID));
                                                }
                                            }
                                        }
                                        // The video interstitial provider gets the same check
                                        // against its own remote id key, with no banner handling.
                                        if(manager.getAdByName("admob_int_video") != null) {
                                            AdMobProvider mobProvider = (AdMobProvider) manager.getAdByName("admob_int_video");
                                            if (mobProvider != null && mobProvider.getInterstitialAdUnitId() != null && !mobProvider.getInterstitialAdUnitId().equals(RemoteConfig.getString(AdSettings.INTERSTITIAL_VIDEO_AD_ID))) {
                                                if (!RemoteConfig.getString(AdSettings.VUNGLE_VIDEO_ID_KEY).isEmpty()) {
                                                    HashMap<String, String> mediations = new HashMap<String, String>();
                                                    mobProvider.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_VIDEO_AD_ID), mediations);
                                                } else {
                                                    mobProvider.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_VIDEO_AD_ID));
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // An unsuccessful task shows the same failure toast in test mode;
                            // nothing else changes.
                            if (Environment.isTestMode()) {
                                Toast.makeText(activity.getApplicationContext(), "Fetch Failed",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /** Return the value of a recognized key. */
    @Override
    public final long getLong(String key) {
        // Every getter reads from the same namespace the defaults were set in.
        return this.remoteConfig.getLong(key, "configns:firebase");
    }

    /** Return the value of a recognized key. */
    @Override
    public final String getString(String key) {
        return this.remoteConfig.getString(key, "configns:firebase");
    }

    /** Return the value of a recognized key. */
    @Override
    public final boolean getBoolean(String key) {
        return this.remoteConfig.getBoolean(key, "configns:firebase");
    }
}
