/*
 * Builds the classic mode's new-game options screen: rows of bubble-size, difficulty and, when
 * GameConfig allows, aiming buttons, plus share, play, back and audio buttons. Each option button
 * carries its value in userObject and shares one listener per row that calls back into
 * setBubbleSize, setDifficulty or setCrosshairOn. Those setters swap every button in the row
 * between its normal and "-pressed" region and record the choice in fields. buildContent must
 * create all buttons before the setter calls at its end restore saved preferences; play writes the
 * three fields to preferences and starts a classic game built from them.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.ActionHolder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.SessionStats;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.ClassicLevels;
import com.galtara.bubbles.widgets.ButtonFactory;
import com.galtara.services.AdManager;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.Logger;
import com.galtara.services.MockPurchases;

public final class ClassicNewGameScreen extends BaseMenuScreen {
    
    /**
     * Current selections, changed only through the setters; play calls ordinal() on the two enums,
     * which the setter calls at the end of buildContent fill in.
     */
    ClassicLevels.BubbleSize bubbleSize;
    ClassicLevels.Difficulty difficulty;
    boolean crosshairOn;

    private Image audioButton;
    private Image smallButton;
    private Image mediumButton;
    private Image largeButton;
    private Image easyButton;
    private Image normalButton;
    private Image hardButton;
    private Image extremeButton;
    private Image aimButton;
    private Image crossButton;

    private Image bubbleSizeLabel;
    private Image difficultyLabel;
    private Image aimingLabel;

    /**
     * Wraps the skin region in a new drawable on each call; nothing is cached.
     */
    private static Drawable createDrawable(String name) {
        return new TextureRegionDrawable(Assets.skin.getRegion(name));
    }

    @Override
    public final void buildContent(Group root) {

        // Hides the banner ad unless the ad-free purchase flag is stored as true; a missing key
        // counts as false.
        if (!GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
            AdManager.setBannerVisible(false);
        }

        ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);
        // When the new-game background can't be added, falls back to the in-game background and
        // adds the three row label images itself, centred at y 85, 260 and 420.
        if (!BackgroundManager.addToGroup(root, BackgroundManager.Background.NEW_GAME)) {
            BackgroundManager.addToGroup(root, BackgroundManager.Background.INGAME);
            bubbleSizeLabel = new Image(createDrawable("new-game/bubble-size-lbl"));
            difficultyLabel = new Image(createDrawable("new-game/difficutly-level-lbl"));
            aimingLabel = new Image(createDrawable("new-game/aiming-options-lbl"));

            ButtonFactory.placeCentered(bubbleSizeLabel, Viewport.width / 2f, 85f);
            ButtonFactory.placeCentered(difficultyLabel, Viewport.width / 2f, 260f);
            ButtonFactory.placeCentered(aimingLabel, Viewport.width / 2f, 420f);

            root.addActor(bubbleSizeLabel);
            root.addActor(difficultyLabel);
            root.addActor(aimingLabel);
        }

        // size buttons
        final SizeButtonListener sizeBtnListener = new SizeButtonListener(this);

        smallButton =
            new Image(createDrawable("new-game/small-btn"));
        // The button's userObject holds its option; the shared listener casts it back, so it must
        // match that listener's expected type.
        smallButton.userObject = ClassicLevels.BubbleSize.SMALL;
        smallButton.addListener(sizeBtnListener);

        mediumButton =
            new Image(createDrawable("new-game/medium-btn"));
        mediumButton.userObject = ClassicLevels.BubbleSize.MEDIUM;
        mediumButton.addListener(sizeBtnListener);

        largeButton =
            new Image(createDrawable("new-game/large-btn"));
        largeButton.userObject = ClassicLevels.BubbleSize.LARGE;
        largeButton.addListener(sizeBtnListener);

        final float yPos = GameConfig.sizeRowY;
        // Row width is the three button widths plus two gaps, e.g. 100 + 120 + 100 + 2 × 20 = 360;
        // starting at half the viewport width minus half of that centres the row.
        final float maxWidth = smallButton.getWidth() + mediumButton.getWidth()
            + largeButton.getWidth() + 2 * GameConfig.buttonGap;
        final float startX = Viewport.width / 2 - maxWidth / 2;
        smallButton.setPosition(startX, yPos - smallButton.getHeight() / 2);
        // The middle button starts one gap past the small one and is shifted vertically by
        // GameConfig.mediumOffsetY.
        mediumButton.setPosition(startX + GameConfig.buttonGap + smallButton.getWidth(), yPos
            - mediumButton.getHeight() / 2 - GameConfig.mediumOffsetY);
        largeButton.setPosition(startX + GameConfig.buttonGap + smallButton.getWidth()
            + GameConfig.buttonGap + mediumButton.getWidth(), yPos - largeButton.getHeight() / 2);

        root.addActor(smallButton);
        root.addActor(mediumButton);
        root.addActor(largeButton);

        // difficulty buttons
        final DifficultyButtonListener diffListener = new DifficultyButtonListener(this);

        float diffY = GameConfig.difficultyRowY;

        easyButton =
            new Image(createDrawable("new-game/easy-btn"));
        easyButton.userObject = ClassicLevels.Difficulty.EASY;
        easyButton.addListener(diffListener);

        normalButton =
            new Image(createDrawable("new-game/normal-btn"));
        normalButton.userObject = ClassicLevels.Difficulty.NORMAL;
        normalButton.addListener(diffListener);

        hardButton =
            new Image(createDrawable("new-game/hard-btn"));
        hardButton.userObject = ClassicLevels.Difficulty.HARD;
        hardButton.addListener(diffListener);

        extremeButton =
            new Image(createDrawable("new-game/extreme-btn"));
        extremeButton.userObject = ClassicLevels.Difficulty.EXTREME;
        extremeButton.addListener(diffListener);

        // Same centring for four buttons and three gaps; diffStartX then advances by each button's
        // width plus the gap, and the two middle buttons are shifted by difficultyOffsetY.
        float maxDifWidth =
            easyButton.getWidth() + normalButton.getWidth() + hardButton.getWidth()
                + extremeButton.getWidth() + 3 * GameConfig.difficultyGap;
        float diffStartX = Viewport.width / 2 - maxDifWidth / 2;
        easyButton.setPosition(diffStartX, diffY - easyButton.getHeight() / 2);
        diffStartX += easyButton.getWidth() + GameConfig.difficultyGap;
        normalButton.setPosition(diffStartX, diffY - normalButton.getHeight() / 2 - GameConfig.difficultyOffsetY);
        diffStartX += normalButton.getWidth() + GameConfig.difficultyGap;
        hardButton.setPosition(diffStartX, diffY - hardButton.getHeight() / 2 - GameConfig.difficultyOffsetY);
        diffStartX += hardButton.getWidth() + GameConfig.difficultyGap;
        extremeButton.setPosition(diffStartX, diffY - extremeButton.getHeight() / 2);

        root.addActor(easyButton);
        root.addActor(normalButton);
        root.addActor(hardButton);
        root.addActor(extremeButton);

        // The aim row, its listener and the crossButton and aimButton fields are only created when
        // this flag is on; setCrosshairOn checks the same flag before touching them.
        if (GameConfig.crosshairEnabled) {
            // aim buttons

            final CrosshairButtonListener aimListener = new CrosshairButtonListener(this);
            final float aimY = GameConfig.aimRowY;

            crossButton =
                new Image(createDrawable("new-game/cross-btn"));
            // True marks the crosshair choice and false the aim choice; CrosshairButtonListener
            // passes this value straight to setCrosshairOn.
            crossButton.userObject = true;
            crossButton.addListener(aimListener);

            aimButton =
                new Image(createDrawable("new-game/aim-btn"));
            aimButton.userObject = false;
            aimButton.addListener(aimListener);

            final float maxAimWidth = aimButton.getWidth() + crossButton.getWidth() + GameConfig.aimGap;
            final float aimStartX = Viewport.width / 2 - maxAimWidth / 2;
            // The aim button goes on the left and the crosshair button one gap to its right, the
            // pair centred as one row.
            aimButton.setPosition(aimStartX, aimY - aimButton.getHeight() / 2);
            crossButton.setPosition(aimStartX + aimButton.getWidth() + GameConfig.aimGap, aimY
                - crossButton.getHeight() / 2);

            root.addActor(aimButton);
            root.addActor(crossButton);
        }

        Image shareBtn =
            ButtonFactory.createButton("social/share-btn",
                GameConfig.shareButtonX, GameConfig.shareButtonY);
        shareBtn.addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event) {
                // Fires ActionHolder's action and logs a Share analytics event tagged with this
                // menu.
                ActionHolder.fire();
                AnalyticsHolder.logEvent("Share", "Classic menu", "0", 0L);
            }
        });

        Image playButton =
            ButtonFactory.createButton("new-game/play-btn", GameConfig.playButtonX,
                GameConfig.playButtonY);
        playButton.addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event) {
                // Each selection is stored by enum ordinal, so reordering the enum constants would
                // remap saved values; each save is followed by a SessionStats record.
                GamePreferences.getPrefs().putInteger("BUBBLE_SIZE", bubbleSize.ordinal());
                GamePreferences.save();
                SessionStats.storeBubbleSize();

                GamePreferences.getPrefs().putInteger("DIFFICULTY", difficulty.ordinal());
                GamePreferences.save();
                SessionStats.storeDifficulty();

                // The crosshair flag is stored even when the aim row is hidden, keeping whatever
                // value setCrosshairOn last received.
                GamePreferences.getPrefs().putBoolean("CLASSIC_CROSSHAIR_ON", crosshairOn);
                GamePreferences.getPrefs().flush();

                SessionStats.incrementCounter(AnalyticsHolder.UserProperty.START_CLASSIC);
                // The level comes from the chosen difficulty and size in CLASSIC mode; the second
                // argument is true here and false on both back paths.
                BubbleGame.instance.setScreen(GameFactory.createClassicGame(ClassicLevels
                    .getLevel(difficulty, bubbleSize, ClassicLevels.ClassicMode.CLASSIC), true));
                Logger.log("Classic New Game Btn");
            }
        });
        Image backButton =
            ButtonFactory.createButton("new-game/back-btn", GameConfig.backButtonX,
                GameConfig.backButtonY);
        backButton.addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event) {
                // Builds a classic game with a null level and false, the same call onBackPressed
                // makes.
                BubbleGame.instance.setScreen(GameFactory.createClassicGame(null, false));
                Logger.log("Classic Params Screen Back");
            }
        });

        root.addActor(playButton);
        root.addActor(backButton);
        root.addActor(shareBtn);

        // Starts on the off region; setAudioEnabled at the end of buildContent applies the stored
        // state.
        this.audioButton =
            new Image(createDrawable("main/audio-off-btn"));

        this.audioButton.setPosition(GameConfig.audioButtonX, GameConfig.audioButtonY);
        this.audioButton.addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event) {
                // Toggles from the stored flag, then reads it again, so the press sound plays only
                // when sound has just been turned on.
                setAudioEnabled(!(GamePreferences.isSoundOn()));
                if (GamePreferences.isSoundOn()) {
                    SoundPlayer.playButtonPress();
                }
                SessionStats.storeSoundPreference();
            }
        });

        root.addActor(audioButton);

        // These four calls must stay after every button is built, since each setter changes
        // drawables on the fields assigned above; they load the saved choices and sync the images
        // to them.
        setBubbleSize(GamePreferences.getBubbleSize());
        setDifficulty(GamePreferences.getDifficulty());
        setAudioEnabled(GamePreferences.isSoundOn());
        setCrosshairOn(GamePreferences.isClassicCrosshairOn());
    }

    /**
     * Swaps the audio button image and persists the flag through GamePreferences.setSound; runs
     * both on load and on each audio tap.
     */
    public final void setAudioEnabled(Boolean enable) {
        if (enable) {
            this.audioButton.setDrawable(createDrawable("main/audio-on-btn"));
            GamePreferences.setSound(true);
        } else {
            this.audioButton.setDrawable(createDrawable("main/audio-off-btn"));
            GamePreferences.setSound(false);
        }
    }

    public final void setBubbleSize(ClassicLevels.BubbleSize size) {
        // Exactly one of the three size buttons ends up on its -pressed region; a null size throws
        // NullPointerException in the switch before the field is set.
        switch (size) {
            case SMALL:
                smallButton.setDrawable(
                    createDrawable("new-game/small-btn-pressed"));
                mediumButton.setDrawable(createDrawable("new-game/medium-btn"));
                largeButton.setDrawable(createDrawable("new-game/large-btn"));
                break;
            case MEDIUM:
                smallButton.setDrawable(createDrawable("new-game/small-btn"));
                mediumButton.setDrawable(
                    createDrawable("new-game/medium-btn-pressed"));
                largeButton.setDrawable(createDrawable("new-game/large-btn"));
                break;
            case LARGE:
                smallButton.setDrawable(createDrawable("new-game/small-btn"));
                mediumButton.setDrawable(createDrawable("new-game/medium-btn"));
                largeButton.setDrawable(
                    createDrawable("new-game/large-btn-pressed"));
                break;
        }
        bubbleSize = size;
    }

    public final void setDifficulty(ClassicLevels.Difficulty diff) {
        // Same scheme as setBubbleSize across four buttons, leaving only the chosen difficulty
        // pressed.
        switch (diff) {
            case EASY:
                easyButton.setDrawable(
                    createDrawable("new-game/easy-btn-pressed"));
                normalButton.setDrawable(createDrawable("new-game/normal-btn"));
                hardButton.setDrawable(createDrawable("new-game/hard-btn"));
                extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
                break;
            case NORMAL:
                easyButton.setDrawable(createDrawable("new-game/easy-btn"));
                normalButton
                    .setDrawable(createDrawable("new-game/normal-btn-pressed"));
                hardButton.setDrawable(createDrawable("new-game/hard-btn"));
                extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
                break;
            case HARD:
                easyButton.setDrawable(createDrawable("new-game/easy-btn"));
                normalButton.setDrawable(createDrawable("new-game/normal-btn"));
                hardButton.setDrawable(createDrawable("new-game/hard-btn-pressed"));
                extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
                break;
            case EXTREME:
                easyButton.setDrawable(createDrawable("new-game/easy-btn"));
                normalButton.setDrawable(createDrawable("new-game/normal-btn"));
                hardButton.setDrawable(createDrawable("new-game/hard-btn"));
                extremeButton
                    .setDrawable(createDrawable("new-game/extreme-btn-pressed"));
                break;
        }
        difficulty = diff;
    }

    public final void setCrosshairOn(boolean crossOn) {
        if (GameConfig.crosshairEnabled) {
            // Builds region names by suffix: true gives cross-btn-pressed and aim-btn, false gives
            // cross-btn and aim-btn-pressed.
            crossButton.setDrawable(createDrawable("new-game/cross-btn"
                + (crossOn ? "-pressed" : "")));
            aimButton.setDrawable(createDrawable("new-game/aim-btn"
                + (crossOn ? "" : "-pressed")));
        }
        // Recorded even when the aim row is disabled, so play always has a value to write.
        crosshairOn = crossOn;
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
    }

    /**
     * The device back key leads where the back button does: a classic game with no level and
     * false.
     */
    @Override
    protected final void onBackPressed() {
        BubbleGame.instance.setScreen(GameFactory.createClassicGame(null, false));
    }
}
