/*
 * Launches the libGDX bubble game and connects the platform services around it. onCreate sets the
 * logging sink, build environment, remote config and token backends first. It then creates the
 * game view inside a RelativeLayout and, once Gdx.app exists, works with the game preferences.
 * After that it wires up billing, sampled analytics, the share action, delayed tasks, notification
 * intents, the advertising id fetcher and consent. Ads are never built inside onCreate itself.
 * Only the ConsentManager callbacks call createAdManager, which registers the resulting manager as
 * AdManager.instance.
 */
package com.selvanor.main;

import com.google.firebase.FirebaseApp;
import com.badlogic.gdx.utils.Array;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.Preferences;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.ActionHolder;
import com.galtara.bubbles.AdSettings;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.NotificationAnalytics;
import com.galtara.services.AdConsent;
import com.galtara.services.AdManager;
import com.galtara.services.AdManagerImpl;
import com.galtara.services.AdvertisingIdFetcher;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.ActivityHolder;
import com.galtara.services.IntervalActivityHolder;
import com.galtara.services.AsyncTasks;
import com.galtara.services.BillingManager;
import com.galtara.services.BuildInfo;
import com.galtara.services.ConsentManager;
import com.galtara.services.CrossPromotionListeners;
import com.galtara.services.DelayedTaskManager;
import com.galtara.services.Environment;
import com.galtara.services.FirebaseAnalyticsLogger;
import com.galtara.services.ListenerHolder;
import com.galtara.services.Logger;
import com.galtara.services.LoopingSoundPlayer;
import com.galtara.services.MockPurchases;
import com.galtara.services.RemoteConfig;
import com.galtara.services.RemoteConfigManager;
import com.galtara.services.TimeIntervals;
import com.galtara.services.TokenManager;
import com.galtara.services.FirebaseTokenProvider;
import com.galtara.services.ads.admob.AdMobProvider;
import com.galtara.services.ads.admob.AdMobUnit;

import java.util.HashMap;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class GameActivity extends AndroidApplication {
    /**
     * dispatchKeyEvent sends every key event to this view.
     */
    private View gameView;
    /**
     * onActivityResult passes results to this manager's helper before the activity sees them.
     */
    private BillingManager billingManager;
    /**
     * The ad providers built in createAdManager receive this layout, so it must already exist when
     * the consent callbacks run.
     */
    private RelativeLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Messages reach FirebaseCrash only while FirebaseApp.getDefaultAppName() is non-empty.
        // onEeaChecked later replaces this sink with one that forwards without the check.
        Logger.sink = new Logger.LogSink() {
            @Override
            public void onMessage(String message) {
                if (!FirebaseApp.getDefaultAppName().isEmpty()) {
                    FirebaseCrash.log(message);
                }
            }

            @Override
            public void onThrowable(Throwable th) {
                if (!FirebaseApp.getDefaultAppName().isEmpty()) {
                    FirebaseCrash.report(th);
                }
            }
        };

        // These backends are set before anything reads them. createTracker and createAdManager
        // both read unit and tracker ids through RemoteConfig.
        Environment.instance = new BuildInfo();
        RemoteConfig.setBackend(new RemoteConfigManager(this));
        TokenManager.provider = new FirebaseTokenProvider();

        // setup libgdx configurator
        AndroidApplicationConfiguration libGdxConfig = new AndroidApplicationConfiguration();
        // Allows up to 16 sounds to play at once and turns the accelerometer and compass off.
        libGdxConfig.maxSimultaneousSounds = 16;
        libGdxConfig.useAccelerometer = false;
        libGdxConfig.useCompass = false;

        // hide the status and action bars
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing FLAG_FORCE_NOT_FULLSCREEN keeps it from overriding the fullscreen flag set just
        // above. The screen is also kept on while this window is shown.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initializeForView creates the game view and sets Gdx.app, which the
        // Gdx.app.getPreferences calls below need.
        gameView = initializeForView(new BubbleGame(), libGdxConfig);
        // Touch events pass through TouchTracker, which forwards each one to the object returned
        // by getInput().
        TouchTracker touchTracker = new TouchTracker(getInput());
        // This replaces the listener on the backend's view. Input still reaches the game only
        // because TouchTracker forwards each event.
        graphics.view.setOnTouchListener(touchTracker);

        contentLayout = new RelativeLayout(this);
        contentLayout.addView(gameView);
        setContentView(contentLayout);

        // In test mode, every thread-policy violation on this thread is written to the log.
        if (Environment.isTestMode()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }

        // The last level is copied from the activity's private preferences into the game
        // preferences only if it is higher. For example, a stored 12 against a game value of 5
        // writes 12, while a stored 0 writes nothing.
        int prefetchLevel = getPreferences(0).getInt("LastLevel", 0);
        Preferences gamePreferences = Gdx.app.getPreferences("pinka.bubble.ball");
        if (gamePreferences.getInteger("LastLevel") < prefetchLevel) {
            gamePreferences.putInteger("LastLevel", prefetchLevel).flush();
        }

        CrossPromotionListeners.listener = new ActivityHolder(this);
        ListenerHolder.listener = new LoopingSoundPlayer();

        billingManager = new BillingManager(this);
        addLifecycleListener(billingManager);
        MockPurchases.purchaser = billingManager;

        // The random value is drawn once and then kept, so a user stays on the same side of the
        // sampling threshold across launches.
        Preferences preferences = Gdx.app.getPreferences("com.galtara.services.UserRandomPercentile");
        if (!preferences.contains("RANDOM_PERCENTILE_TAG")) {
            preferences.putFloat("RANDOM_PERCENTILE_TAG", (float) Math.random()).flush();
        }

        // analytics only for the part of the users below the configured percentile
        if (preferences.getFloat("RANDOM_PERCENTILE_TAG") < GameConfig.analyticsSampleRate) {
            Tracker tracker = createTracker();

            final FirebaseAnalytics firebaseAnalytics;
            // Without a non-empty FirebaseApp.getDefaultAppName(), the logger is built with a null
            // FirebaseAnalytics and only the tracker.
            if (!FirebaseApp.getDefaultAppName().isEmpty()) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            } else {
                firebaseAnalytics = null;
            }

            FirebaseAnalyticsLogger.Builder builder = new FirebaseAnalyticsLogger.Builder();
            builder.tracker = tracker;
            builder.firebaseAnalytics = firebaseAnalytics;
            AnalyticsHolder.logger = builder.build();
        }

        // Sharing runs as the current ActionHolder action: it sends a plain-text message through
        // the system chooser.
        ActionHolder.current = new ActionHolder.Action() {
            @Override
            public void run() {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bubbles Shooter");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "check out the best game ever: " +
                        "https://play.google.com/store/apps/details?id=pinka.bubble.ball");
                startActivity(Intent.createChooser(sendIntent, "Bubble Shooter"));
            }
        };

        TimeIntervals.setListener(new IntervalActivityHolder(this));

        // One DelayedTaskManager both follows the activity lifecycle and serves as the runner for
        // AsyncTasks.
        DelayedTaskManager timerTasks = new DelayedTaskManager();
        addLifecycleListener(timerTasks);
        AsyncTasks.runner = timerTasks;

        // This handles the intent that started the activity. onNewIntent handles intents that
        // arrive later.
        handleIntent(getIntent());

        AdvertisingIdFetcher.IdListener idListener = new AdvertisingIdFetcher.IdListener() {

        };
        // A fetcher is created when none exists. If the existing fetcher belongs to this activity
        // and is not ready yet, this listener is added to it; if it is ready, nothing changes. A
        // fetcher bound to another activity is replaced.
        if (AdvertisingIdFetcher.instance == null) {
            AdvertisingIdFetcher.instance = new AdvertisingIdFetcher(this, idListener);
        } else if (AdvertisingIdFetcher.instance.activity == this) {
            AdvertisingIdFetcher fetcher = AdvertisingIdFetcher.instance;
            if (!fetcher.ready) {
                fetcher.listeners.add(idListener);
            }
        } else {
            AdvertisingIdFetcher.instance = new AdvertisingIdFetcher(this, idListener);
        }

        AdConsent.consentManager = new ConsentManager(this, new ConsentManager.ConsentCallback() {
            @Override
            public void onEeaChecked(boolean inEea) {
                // The base callback runs first, before this code decides anything.
                super.onEeaChecked(inEea);

                // Inside the EEA this returns at once, so collection and the new sink are not
                // enabled here, and ads depend only on onConsentResolved.
                if (inEea) {
                    return;
                }

                // enable analytics and crash reporting
                FirebaseAnalytics.getInstance(GameActivity.this).setAnalyticsCollectionEnabled(true);
                FirebaseCrash.setCrashCollectionEnabled(true);
                // Replaces the startup sink, dropping its FirebaseApp.getDefaultAppName() check.
                Logger.sink = new Logger.LogSink() {
                    @Override
                    public void onMessage(String message) {
                        FirebaseCrash.log(message);
                    }

                    @Override
                    public void onThrowable(Throwable th) {
                        FirebaseCrash.report(th);
                    }
                };

                // no ads when FREE_ADS is set
                if (GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) { return; }

                // Outside the EEA, ads are personalized unless the FREE_ADS product flag is set in
                // the game preferences.
                createAdManager(GameActivity.this, contentLayout, true);
            }

            @Override
            public void onConsentResolved(boolean onEeaNetwork, ConsentStatus consentStatus) {
                // Only off-EEA networks build an ad manager here: NON_PERSONALIZED produces
                // non-personalized ads, and any other status produces personalized ones.
                if (!onEeaNetwork) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        createAdManager(GameActivity.this, contentLayout, false);
                        return;
                    }
                    createAdManager(GameActivity.this, contentLayout, true);
                }
            }
        });

        // The stored count is incremented and saved each time onCreate runs; for example, 4
        // becomes 5.
        int sessionCount = GamePreferences.getSessionCount();
        GamePreferences.getPrefs().putInteger("SESSION_COUNT", ++sessionCount);
        GamePreferences.save();
    }

    /**
     * The checks run in order: no extras, the local-notification flag, a custom title payload,
     * then a scan for a message id key. Failures are reported straight to FirebaseCrash rather
     * than through Logger.sink.
     */
    private static void handleIntent(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            // A true flag logs an entry for local notifications. The payload checks below still
            // run afterwards.
            boolean fromNotification = intent.getExtras().getBoolean("fromNotification", false);
            if (fromNotification) {
                AnalyticsHolder.logSelectContent("Notifications Local", "enter");
            }

            // Check if message contains a data payload.
            boolean customPayload = intent.getExtras().containsKey("notification.title");
            // A custom payload sends its title and body to NotificationAnalytics and returns
            // before the key scan.
            if (customPayload) {
                String title = intent.getExtras().getString("notification.title");
                String body = intent.getExtras().getString("notification.body");
                NotificationAnalytics.send("enter_notification", new NotificationAnalytics.NotificationData(title, body));
                return;
            }

            // The loop stops at the first key containing the message id text; either way, nothing
            // more happens after the loop.
            for (String key : intent.getExtras().keySet()) {
                // Check if message contains a notification payload.
                boolean firebasePayload = key.contains("google.message_id");
                if (firebasePayload) {
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception thrown while reading the extras, including one from a null intent, is
            // reported.
            FirebaseCrash.report(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the already running activity go through the same handling as the
        // launch intent.
        handleIntent(intent);
    }

    /**
     * Synchronized on the activity. The tracker id comes from RemoteConfig and is also set as the
     * tracker's "&aid" field.
     */
    synchronized private Tracker createTracker() {
        String trackerKey = RemoteConfig.getString(AdSettings.ANALYTICS_TRACKER_KEY);
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(trackerKey);
        tracker.set("&aid", trackerKey);
        return tracker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that the billing helper does not process reach the default handling.
        boolean isProcessed = billingManager.helper.handleActivityResult(requestCode, resultCode, data);
        if (!isProcessed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Key events skip the activity's own handling, and the game view's return value is passed
        // back as the result.
        return gameView.dispatchKeyEvent(event);
    }

    // builds the AdMob banner, interstitial and video ads and registers the resulting manager
    private static void createAdManager(GameActivity activity, RelativeLayout layout, boolean personalized) {
        // The builder collects each provider together with the ad types it serves and exposes the
        // finished manager through its manager field.
        AdManagerImpl.AdManagerBuilder managerBuilder = new AdManagerImpl.AdManagerBuilder(activity, layout);
        // Mobile Ads is initialized with the app id before any ad unit is created.
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");
        Array<AdManager.AdType> adPreferenceList = new Array<>();

        AdMobProvider admobProvider = new AdMobProvider(activity, layout, personalized);
        if (!"ca-app-pub-0000000000000000/0000000001".equals("")) {
            adPreferenceList.add(AdManager.AdType.BANNER);
            // The banner is created with the unit id read from RemoteConfig, not with the literal
            // string in the check above.
            admobProvider.createBanner(RemoteConfig.getString(AdSettings.BANNER_AD_ID));
        }

        if (!"ca-app-pub-0000000000000000/0000000002".equals("")) {
            adPreferenceList.add(AdManager.AdType.INTERSTITIAL);

            // When the remote string under VUNGLE_VIDEO_ID_KEY is non-empty, the interstitial is
            // created with an empty extras map; otherwise the single-argument overload is used.
            if (!RemoteConfig.getString(AdSettings.VUNGLE_VIDEO_ID_KEY).isEmpty()) {
                admobProvider.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_AD_ID),
                        new HashMap<>());
            } else {
                admobProvider.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_AD_ID));
            }
        }

        // The first provider is registered for the list built above, which is BANNER and then
        // INTERSTITIAL.
        managerBuilder.addAd(adPreferenceList, admobProvider);

        if (!"ca-app-pub-0000000000000000/0000000003".equals("")) {
            // A fresh Array is used, so the list already handed to the first provider is left as
            // it was.
            adPreferenceList = new Array<>(new AdManager.AdType[]{AdManager.AdType.INTERSTITIAL});
            // A second unit, named "admob_int_video", also serves the INTERSTITIAL type but loads
            // the video unit id.
            AdMobUnit videoAd = new AdMobUnit("admob_int_video", activity, layout, personalized);

            if (!RemoteConfig.getString(AdSettings.VUNGLE_VIDEO_ID_KEY).isEmpty()) {
                videoAd.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_VIDEO_AD_ID),
                        new HashMap<>());
            } else {
                videoAd.createInterstitial(RemoteConfig.getString(AdSettings.INTERSTITIAL_VIDEO_AD_ID));
            }

            managerBuilder.addAd(adPreferenceList, videoAd);
        }

        // The built manager follows the activity lifecycle and becomes the global
        // AdManager.instance.
        AdManagerImpl admobWrapper = managerBuilder.manager;
        activity.addLifecycleListener(admobWrapper);

        AdManager.instance = admobWrapper;
    }
}
