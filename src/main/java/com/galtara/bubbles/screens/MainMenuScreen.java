/*
 * Builds the main menu on each show: it reads the persisted main-menu counter to run first-launch
 * setup, logs session and retention data, and adds mode buttons, ad-free purchase, ad-consent or
 * rate, share, audio and optional settings controls as GameConfig allows. The counter is read at
 * the start of buildContent and incremented and saved at its end, so the first-launch block runs
 * only while the counter is still zero. Purchase and consent callbacks share the adsFreeButton and
 * invokeButton fields to remove those buttons once the ad-free product is owned. The static flags
 * keep their values across screen instances within one run.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.ActionHolder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.FirstSessionTracker;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.SessionStats;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.Board;
import com.galtara.bubbles.board.ClassicLevels;
import com.galtara.bubbles.effects.ScaleWobbleAction;
import com.galtara.bubbles.endgame.LoadingLayer;
import com.galtara.bubbles.popup.SettingsPopup;
import com.galtara.bubbles.widgets.ButtonFactory;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.services.AdConsent;
import com.galtara.services.AdManager;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.Environment;
import com.galtara.services.MockPurchases;

public final class MainMenuScreen extends BaseMenuScreen implements MessageLifecycle {

    Boolean soundOn;
    /**
     * Static, so its value outlives this screen instance; buildContent sets it to true when the
     * main-menu counter is zero.
     */
    static boolean showIntro = true;
    /**
     * Static and true until the first buildContent of the run finishes.
     */
    static boolean firstBuildInRun = true;
    /**
     * Each may stay null when its config or consent condition skips it, which is why the purchase
     * callbacks null-check before removing.
     */
    private Image adsFreeButton, invokeButton, rateButton, audioButton;
    private SettingsPopup settingsPanel;
    private LoadingLayer loadingLayer;


    /**
     * The MessageLifecycle callbacks have empty bodies on this screen.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onHide() {
    }


    @Override
    public void buildContent(final Group root) {

        // The ad-free flag is read under the product's sku with a default of false, so the banner
        // is hidden whenever that flag is missing or false.
        if (!GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
            AdManager.setBannerVisible(false);
        }

        // Created before showAdConsent can run, because that method fades this layer in; it joins
        // root only at the end, after clearChildren.
        loadingLayer = new LoadingLayer();

        if (AdConsent.getInstance().isConsentPending()) {
            showAdConsent();
        }
        // Removes whatever root already holds, so everything below is built onto an empty group.
        root.clearChildren();

        FirstSessionTracker.prepare();


        BackgroundManager.addToGroup(root, BackgroundManager.Background.MAIN_MENU);

        // The persisted counter is a long and is narrowed to int for the tracker.
        ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.MAIN_MENU, 0, (int) GamePreferences.getMainMenuCounter());

        soundOn = false;

        // Resets the board's static flag before any mode is started from this menu.
        Board.firstTurn = true;

        if (GamePreferences.getMainMenuCounter() == 0) {
            showIntro = true;
        }


        // A zero counter means no earlier buildContent on this install reached its save at the
        // end.
        Boolean firstLaunch = (GamePreferences.getMainMenuCounter() == 0);
        if (firstLaunch) {

            SessionStats.initPlayOrder();
            SessionStats.initBubbleSize();
            SessionStats.initDifficulty();

            SessionStats.markFirstLaunch();

            // New players start with every mode's level property set to "0".
            AnalyticsHolder.setUserProperty(AnalyticsHolder.UserProperty.ARCADE_LEVEL, "0");
            AnalyticsHolder.setUserProperty(AnalyticsHolder.UserProperty.PUZZLE_LEVEL, "0");
            AnalyticsHolder.setUserProperty(AnalyticsHolder.UserProperty.BLASTER_LEVEL, "0");
            AnalyticsHolder.setUserProperty(AnalyticsHolder.UserProperty.POPPER_LEVEL, "0");

            // Stores today's date as a "yyyy/MM/dd" string under the DATE key and saves the
            // preferences at once.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd");
            String currentDate = sdf.format(new java.util.Date());
            GamePreferences.getPrefs().putString("DATE", currentDate);
            GamePreferences.save();

        }

        // firstBuildInRun is cleared at the end of buildContent, so the session time is set only on the
        // first menu build of a run.
        if (firstBuildInRun) {
            SessionStats.initFirstSessionTime();
        }

        // Logged on every menu build, not only on first launch.
        AnalyticsHolder.getLogger().logRetention();

        if (GameConfig.puzzleButtonEnabled) {
            Image puzzleButton = ButtonFactory.createButton(
                    "main/play-btn", GameConfig.puzzleButtonX, GameConfig.puzzleButtonY);
            puzzleButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    // Each mode button records the mode through onModeSelected before switching
                    // screens.
                    onModeSelected(AnalyticsHolder.UserProperty.START_PUZZLE);

                    BubbleGame.instance.setScreen(
                            new PuzzleMode());
                }
            });
            root.addActor(puzzleButton);

            if (GameConfig.pulseMenuButtons) {
                puzzleButton.addAction(new ScaleWobbleAction());
            }
        }

        if (GameConfig.classicButtonEnabled) {
            Image classicButton = ButtonFactory.createButton(
                    "main/classic-btn", GameConfig.classicButtonX, GameConfig.classicButtonY);
            classicButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    onModeSelected(AnalyticsHolder.UserProperty.START_CLASSIC);
                    // Builds a classic level from the stored difficulty and bubble size in CLASSIC
                    // mode and passes false as the factory's second argument.
                    BubbleGame.instance.setScreen(
                            GameFactory.createClassicGame(
                                    ClassicLevels.getLevel(
                                            GamePreferences.getDifficulty(),
                                            GamePreferences.getBubbleSize(), ClassicLevels.ClassicMode.CLASSIC),
                                    false));
                }
            });
            root.addActor(classicButton);

            if (GameConfig.pulseMenuButtons) {
                classicButton.addAction(new ScaleWobbleAction());
            }
        }


        if (GameConfig.arcadeButtonEnabled) {
            Image arcadeButton = ButtonFactory.createButton(
                    "main/arcade-btn", GameConfig.arcadeButtonX, GameConfig.arcadeButtonY);
            arcadeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    onModeSelected(AnalyticsHolder.UserProperty.START_ARCADE);

                    BubbleGame.instance.setScreen(
                            new ArcadeMode());
                }
            });
            root.addActor(arcadeButton);

            if (GameConfig.pulseMenuButtons) {
                arcadeButton.addAction(new ScaleWobbleAction());
            }
        }

        if (GameConfig.floatingButtonEnabled) {
            Image floatingButton = ButtonFactory.createButton(
                    "main/floating-btn", GameConfig.floatingButtonX, GameConfig.floatingButtonY);
            floatingButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {

                    // Unlike the other mode buttons, this one switches to the bonus picker without
                    // calling onModeSelected.
                    BubbleGame.instance.setScreen(
                            new BonusLevelScreen());
                }
            });
            root.addActor(floatingButton);

            if (GameConfig.pulseMenuButtons) {
                floatingButton.addAction(new ScaleWobbleAction());
            }
        }

        if (GameConfig.deluxeButtonEnabled) {
            Image deluxeButton = ButtonFactory.createButton(
                    "main/blaster-btn", GameConfig.deluxeButtonX, GameConfig.deluxeButtonY);
            deluxeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    onModeSelected(AnalyticsHolder.UserProperty.START_BLASTER);
                    BubbleGame.instance.setScreen(
                            new DeluxeMode());
                }
            });
            root.addActor(deluxeButton);

            if (GameConfig.pulseMenuButtons) {
                deluxeButton.addAction(new ScaleWobbleAction());
            }
        }

        if (GameConfig.popperButtonEnabled) {
            Image popperButton = ButtonFactory.createButton(
                    "main/popper-btn", GameConfig.popperButtonX, GameConfig.popperButtonY);
            popperButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    onModeSelected(AnalyticsHolder.UserProperty.START_POPPER);

                    BubbleGame.instance.setScreen(
                            new PopperMode());
                }
            });
            root.addActor(popperButton);

            if (GameConfig.pulseMenuButtons) {
                popperButton.addAction(new ScaleWobbleAction());
            }
        }

        // On desktop the ads-free button is always shown
        if ((GameConfig.adsFreeButtonEnabled && !GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false))
                || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            adsFreeButton = ButtonFactory.createButton("main/adsfree-btn",
                    GameConfig.adsFreeButtonX, GameConfig.adsFreeButtonY);
            adsFreeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {

                    // childrenOnly makes the image itself ignore touches, so a second purchase
                    // cannot start until onReceipt or onFailure sets it back to enabled.
                    adsFreeButton.touchable = Touchable.childrenOnly;


                    MockPurchases.purchase(MockPurchases.Product.FREE_ADS, new MockPurchases.PurchaseCallback() {

                        @Override
                        public void onSuccess() {
                            // The flag is flushed at once, so later buildContent calls skip the
                            // ad-free and consent buttons.
                            GamePreferences.getPrefs().putBoolean(MockPurchases.Product.FREE_ADS.sku, true).flush();
                            AdManager.setBannerVisible(false);
                            // Both removals are null-checked because invokeButton is built only
                            // under its own condition.
                            if (adsFreeButton != null) {
                                adsFreeButton.remove();
                            }
                            if (invokeButton != null) {
                                invokeButton.remove();
                            }
                        }

                        @Override
                        public void onReceipt(MockPurchases.PurchaseResult result) {
                            adsFreeButton.touchable = Touchable.enabled;

                            // Code 7: the item is already owned
                            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                                if (result.code == 7) {
                                    // On Android this result is handled the same way as onSuccess.
                                    GamePreferences.getPrefs().putBoolean(MockPurchases.Product.FREE_ADS.sku, true).flush();
                                    AdManager.setBannerVisible(false);
                                    if (adsFreeButton != null) {
                                        adsFreeButton.remove();
                                    }
                                    if (invokeButton != null) {
                                        invokeButton.remove();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure() {
                            adsFreeButton.touchable = Touchable.enabled;
                        }
                    });

                }
            });
            root.addActor(adsFreeButton);

            if (GameConfig.menuButtonLabelsEnabled) {
                Label.LabelStyle labelStyle = new Label.LabelStyle();
                // Labels are drawn in buttonFonts[6] with the localized "adsFreeMain" text, placed
                // by the config offsets relative to the button.
                labelStyle.font = Assets.buttonFonts[6];

                String label = Assets.localizedKeys.get("adsFreeMain");
                root.addActor(ButtonFactory.createScaledPanel(adsFreeButton, labelStyle,
                        label,
                        GameConfig.adsFreeLabelOffsetX, GameConfig.adsFreeLabelOffsetY));
            }

            if (GameConfig.pulseMenuButtons) {
                adsFreeButton.addAction(new ScaleWobbleAction());
            }
        }


        // The consent button and the rate button share the menuRateButton position; the consent
        // button wins when consent is required and ad-free is not owned, or on desktop, and
        // otherwise the rate button appears if enabled.
        if ((AdConsent.getInstance().isConsentRequired()
                        && !GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false))
                || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            invokeButton = ButtonFactory.createButton("main/invoke-btn",
                    GameConfig.menuRateButtonX, GameConfig.menuRateButtonY);
            invokeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    showAdConsent();
                }
            });
            if (GameConfig.pulseMenuButtons) {
                invokeButton.addAction(new ScaleWobbleAction());
            }
            root.addActor(invokeButton);
        } else {
            if (GameConfig.menuRateButtonEnabled) {
                rateButton = ButtonFactory.createButton("main/rate-btn",
                        GameConfig.menuRateButtonX, GameConfig.menuRateButtonY);
                rateButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event) {
                        AnalyticsHolder.logScreenView("Rate");
                        // The flavor string is used as the store listing's application id.
                        String flavor = Environment.getFlavor();
                        Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + flavor);
                    }
                });
                root.addActor(rateButton);

                if (GameConfig.menuButtonLabelsEnabled) {
                    Label.LabelStyle labelStyle = new Label.LabelStyle();
                    labelStyle.font = Assets.buttonFonts[5];

                    String label = Assets.localizedKeys.get("rateMain");
                    root.addActor(ButtonFactory.createScaledPanel(rateButton, labelStyle, label,
                            GameConfig.menuRateLabelOffsetX, GameConfig.menuRateLabelOffsetY));
                }

                if (GameConfig.pulseMenuButtons) {
                    rateButton.addAction(new ScaleWobbleAction());
                }
            }
        }

        if (GameConfig.menuShareButtonEnabled) {
            Image shareButton = ButtonFactory.createButton("social/share-btn",
                    GameConfig.menuShareButtonX, GameConfig.menuShareButtonY);
            shareButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    AnalyticsHolder.logScreenView("Share");
                    // Logs the share view and then fires the shared ActionHolder action.
                    ActionHolder.fire();
                }
            });
            root.addActor(shareButton);
        }

        // Starts with the off texture; the setSoundOn call after the listener sets the texture
        // that matches the stored preference.
        audioButton = new Image(new TextureRegionDrawable(
                Assets.skin.atlas
                        .findRegion("main/audio-off-btn")));
        audioButton.setPosition(GameConfig.menuAudioButtonX, GameConfig.menuAudioButtonY);

        audioButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event) {

                // Flips the stored preference; the press sound plays only when the toggle has just
                // turned sound on, since the check runs after the flip.
                setSoundOn(!GamePreferences.isSoundOn());
                if (GamePreferences.isSoundOn()) {
                    SoundPlayer.playButtonPress();
                }

                // Stored after every toggle, and once on build below, so session stats always
                // reflect the current setting.
                SessionStats.storeSoundPreference();
            }
        });
        setSoundOn(GamePreferences.isSoundOn());
        SessionStats.storeSoundPreference();


        root.addActor(audioButton);

        if (GameConfig.gearButtonEnabled) {
            Image gearButton = new Image(Assets.skin.atlas
                    .findRegion("settings-menu/gear"));

            // The gear sits 150 units to the left of the audio button.
            gearButton.setPosition(GameConfig.menuAudioButtonX - 150, GameConfig.menuAudioButtonY);

            root.addActor(gearButton);

            // Kept in a field so onBackPressed can close it while it is active.
            settingsPanel = new SettingsPopup(this);
            root.addActor(settingsPanel);

            gearButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    settingsPanel.showWithoutEvent();
                }
            });

        }

        // Added last, so it is drawn above every other menu actor, as scene2d draws children in
        // insertion order.
        root.addActor(loadingLayer);

        // Incrementing and saving here makes the next build see a nonzero counter, so first-launch
        // setup does not repeat.
        long count = GamePreferences.getMainMenuCounter();
        count++;
        GamePreferences.getPrefs().putLong("MAINMENU_COUNTER", count);
        GamePreferences.save();

        firstBuildInRun = false;
    }

    /**
     * Fades in the loading layer and asks for ad consent; the layer is cleared only when the
     * reported status is PERSONALIZED or NON_PERSONALIZED, so any other status leaves it in place.
     */
    private void showAdConsent() {
        loadingLayer.fadeIn();
        AdConsent.request(new AdConsent.AdConsentListener() {
            @Override
            public void onEvent(int consent) {
                if (consent == AdConsent.AdConsentListener.ConsentStatus.PERSONALIZED
                        || consent == AdConsent.AdConsentListener.ConsentStatus.NON_PERSONALIZED) {
                    loadingLayer.clearLayers();
                }
            }

            @Override
            public void onAdFreePrefer() {
                // Holds this listener so a purchase that does not complete can reopen the consent
                // request with the same callbacks.
                final AdConsent.AdConsentListener listener = this;
                MockPurchases.purchase(MockPurchases.Product.FREE_ADS, new MockPurchases.PurchaseCallback() {

                    @Override
                    public void onSuccess() {
                        GamePreferences.getPrefs().putBoolean(MockPurchases.Product.FREE_ADS.sku, true);
                        GamePreferences.getPrefs().flush();
                        AdManager.setBannerVisible(false);
                        if (adsFreeButton != null) {
                            adsFreeButton.remove();
                        }
                        if (invokeButton != null) {
                            invokeButton.remove();
                        }
                    }

                    @Override
                    public void onReceipt(MockPurchases.PurchaseResult result) {
                        // On Android, code 7 is treated as a completed purchase and any other code
                        // does nothing; on other platforms every receipt reopens the consent
                        // request.
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            if (result.code == 7) {
                                GamePreferences.getPrefs().putBoolean(MockPurchases.Product.FREE_ADS.sku, true);
                                GamePreferences.getPrefs().flush();
                                AdManager.setBannerVisible(false);
                                if (adsFreeButton != null) {
                                    adsFreeButton.remove();
                                }
                                if (invokeButton != null) {
                                    invokeButton.remove();
                                }
                            }
                        } else {
                            AdConsent.request(listener);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed purchase reopens the consent request.
                        AdConsent.request(listener);
                    }

                });

            }

            @Override
            public void onNonPersonalizedAdsPrefer() {
                System.err.println("onNonPersonalizedAdsPrefer");
                // Tells the ad manager to serve non-personalized ads, and the next callback turns
                // personalized ads back on.
                AdManager.setPersonalizedAds(false);
            }

            @Override
            public void onPersonalizedAdsPrefer() {
                System.err.println("onPersonalizedAdsPrefer");
                AdManager.setPersonalizedAds(true);
            }
        });
    }

    /**
     * Swaps the audio texture and stores the preference together, so the icon always matches the
     * saved value; audioButton must already exist when this is called.
     */
    public void setSoundOn(Boolean on) {
        System.out.println("soundOn :" + on);
        if (on) {
            audioButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas
                    .findRegion("main/audio-on-btn")));
            GamePreferences.setSound(true);
        } else {
            audioButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas
                    .findRegion("main/audio-off-btn")));
            GamePreferences.setSound(false);
        }
    }

    @Override
    protected void onBackPressed() {
        // Back closes the settings popup when it is open; otherwise it leaves for the exit screen.
        if (settingsPanel != null && settingsPanel.isActive()) {
            settingsPanel.exit();
        } else {
            BubbleGame.instance.setScreen(new ExitScreen());
        }
    }

    /**
     * Static so any caller can record a mode start: it bumps the mode's counter, stores its key as
     * the current game mode, logs a "Main Menu Button" selection and reports the start to the
     * first-session tracker.
     */
    public static void onModeSelected(AnalyticsHolder.UserProperty property) {
        SessionStats.incrementCounter(property);

        SessionStats.recordGameMode(property.key);
        AnalyticsHolder.logSelectContent("Main Menu Button", property.key);
        FirstSessionTracker.logModeStart(property);
    }
}
