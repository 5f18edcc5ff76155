package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.ui.c;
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

/**
 * Classic mode options: bubble size, difficulty, optional aiming style, sound, plus play and back.
 */
public final class ClassicNewGameScreen extends BaseScreen2 {
    
    ClassicLevels.BubbleSize bubbleSize;
    ClassicLevels.Difficulty difficulty;
    boolean crosshairOn;

    private c audioButton;
    private c smallButton;
    private c mediumButton;
    private c largeButton;
    private c easyButton;
    private c normalButton;
    private c hardButton;
    private c extremeButton;
    private c aimButton;
    private c crossButton;

    private c bubbleSizeLabel;
    private c difficultyLabel;
    private c aimingLabel;

    /**
     * Builds a fresh drawable each call, so each button gets its own instance.
     */
    private static com.badlogic.gdx.scenes.scene2d.b.c createImage(String name) {
        return new i(Assets.skin.regions.getRegion(name));
    }

    @Override
    public final void buildContent(e root) {

        // Hides the banner on this screen unless ads were bought off.
        if (!GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
            AdManager.setBannerVisible(false);
        }

        ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);
        // If the dedicated background is unavailable, uses the in-game one and adds the three
        // section labels on top.
        if (!BackgroundManager.addToGroup(root, BackgroundManager.Background.NEW_GAME)) {
            BackgroundManager.addToGroup(root, BackgroundManager.Background.INGAME);
            bubbleSizeLabel = new c(createImage("new-game/bubble-size-lbl"));
            difficultyLabel = new c(createImage("new-game/difficutly-level-lbl"));
            aimingLabel = new c(createImage("new-game/aiming-options-lbl"));

            ButtonFactory.placeCentered(bubbleSizeLabel, Viewport.width / 2f, 85f);
            ButtonFactory.placeCentered(difficultyLabel, Viewport.width / 2f, 260f);
            ButtonFactory.placeCentered(aimingLabel, Viewport.width / 2f, 420f);

            root.b(bubbleSizeLabel);
            root.b(difficultyLabel);
            root.b(aimingLabel);
        }

        // size buttons
        final SizeButtonListener sizeBtnListener = new SizeButtonListener(this);

        smallButton =
            new c(createImage("new-game/small-btn"));
        // The button's value field holds its option; the shared listener casts it back, so it must
        // match that listener's expected type.
        smallButton.s = ClassicLevels.BubbleSize.SMALL;
        smallButton.a(sizeBtnListener);

        mediumButton =
            new c(createImage("new-game/medium-btn"));
        mediumButton.s = ClassicLevels.BubbleSize.MEDIUM;
        mediumButton.a(sizeBtnListener);

        largeButton =
            new c(createImage("new-game/large-btn"));
        largeButton.s = ClassicLevels.BubbleSize.LARGE;
        largeButton.a(sizeBtnListener);

        final float yPos = GameConfig.sizeRowY;
        // Total row width is three buttons plus two gaps, used to centre the row horizontally.
        final float maxWidth = smallButton.f() + mediumButton.f()
            + largeButton.f() + 2 * GameConfig.buttonGap;
        final float startX = Viewport.width / 2 - maxWidth / 2;
        smallButton.a(startX, yPos - smallButton.g() / 2);
        // The middle button is lowered by a configured offset.
        mediumButton.a(startX + GameConfig.buttonGap + smallButton.f(), yPos
            - mediumButton.g() / 2 - GameConfig.mediumOffsetY);
        largeButton.a(startX + GameConfig.buttonGap + smallButton.f()
            + GameConfig.buttonGap + mediumButton.f(), yPos - largeButton.g() / 2);

        root.b(smallButton);
        root.b(mediumButton);
        root.b(largeButton);

        // difficulty buttons
        final DifficultyButtonListener diffListener = new DifficultyButtonListener(this);

        float diffY = GameConfig.difficultyRowY;

        easyButton =
            new c(createImage("new-game/easy-btn"));
        easyButton.s = ClassicLevels.Difficulty.EASY;
        easyButton.a(diffListener);

        normalButton =
            new c(createImage("new-game/normal-btn"));
        normalButton.s = ClassicLevels.Difficulty.NORMAL;
        normalButton.a(diffListener);

        hardButton =
            new c(createImage("new-game/hard-btn"));
        hardButton.s = ClassicLevels.Difficulty.HARD;
        hardButton.a(diffListener);

        extremeButton =
            new c(createImage("new-game/extreme-btn"));
        extremeButton.s = ClassicLevels.Difficulty.EXTREME;
        extremeButton.a(diffListener);

        // Four buttons and three gaps; diffStartX then walks right by each width plus the gap.
        float maxDifWidth =
            easyButton.f() + normalButton.f() + hardButton.f()
                + extremeButton.f() + 3 * GameConfig.difficultyGap;
        float diffStartX = Viewport.width / 2 - maxDifWidth / 2;
        easyButton.a(diffStartX, diffY - easyButton.g() / 2);
        diffStartX += easyButton.f() + GameConfig.difficultyGap;
        // The inner two buttons share a vertical offset; the outer two sit on the row line.
        normalButton.a(diffStartX, diffY - normalButton.g() / 2 - GameConfig.difficultyOffsetY);
        diffStartX += normalButton.f() + GameConfig.difficultyGap;
        hardButton.a(diffStartX, diffY - hardButton.g() / 2 - GameConfig.difficultyOffsetY);
        diffStartX += hardButton.f() + GameConfig.difficultyGap;
        extremeButton.a(diffStartX, diffY - extremeButton.g() / 2);

        root.b(easyButton);
        root.b(normalButton);
        root.b(hardButton);
        root.b(extremeButton);

        // Aim buttons exist only when enabled; setCrosshairOn checks the same flag before touching
        // them.
        if (GameConfig.crosshairEnabled) {
            // aim buttons

            final CrosshairButtonListener aimListener = new CrosshairButtonListener(this);
            final float aimY = GameConfig.aimRowY;

            crossButton =
                new c(createImage("new-game/cross-btn"));
            // Cross button means crosshair on, aim button means off; CrosshairButtonListener casts
            // this to Boolean.
            crossButton.s = true;
            crossButton.a(aimListener);

            aimButton =
                new c(createImage("new-game/aim-btn"));
            aimButton.s = false;
            aimButton.a(aimListener);

            final float maxAimWidth = aimButton.f() + crossButton.f() + GameConfig.aimGap;
            final float aimStartX = Viewport.width / 2 - maxAimWidth / 2;
            aimButton.a(aimStartX, aimY - aimButton.g() / 2);
            crossButton.a(aimStartX + aimButton.f() + GameConfig.aimGap, aimY
                - crossButton.g() / 2);

            root.b(aimButton);
            root.b(crossButton);
        }

        c shareBtn =
            ButtonFactory.createButton("social/share-btn",
                GameConfig.shareButtonX, GameConfig.shareButtonY);
        shareBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public final void a(f event) {
                ActionHolder.fire();
                AnalyticsHolder.logEvent("Share", "Classic menu", "0", 0L);
            }
        });

        c playButton =
            ButtonFactory.createButton("new-game/play-btn", GameConfig.playButtonX,
                GameConfig.playButtonY);
        playButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public final void a(f event) {
                // Size and difficulty are stored by ordinal, so reordering either enum changes
                // what saved values mean.
                final ClassicLevels.BubbleSize lastBubbleSize = bubbleSize;
                GamePreferences.getPrefs().putInteger("BUBBLE_SIZE", lastBubbleSize.ordinal());
                GamePreferences.save();
                SessionStats.storeBubbleSize();

                final ClassicLevels.Difficulty lastDifficulty = difficulty;
                GamePreferences.getPrefs().putInteger("DIFFICULTY", lastDifficulty.ordinal());
                GamePreferences.save();
                SessionStats.storeDifficulty();

                boolean lastCheck = crosshairOn;
                GamePreferences.getPrefs().putBoolean("CLASSIC_CROSSHAIR_ON", lastCheck);
                // Crosshair flag is flushed through the prefs object directly rather than
                // GamePreferences.save.
                GamePreferences.getPrefs().flush();

                SessionStats.incrementCounter(AnalyticsHolder.UserProperty.START_CLASSIC);
                // Starts a standard classic game from the current selection.
                BubbleGame.instance.setScreen(GameFactory.createClassicGame(ClassicLevels
                    .getLevel(difficulty, bubbleSize, ClassicLevels.ClassicMode.CLASSIC), true));
                Logger.log("Classic New Game Btn");
            }
        });
        c backButton =
            ButtonFactory.createButton("new-game/back-btn", GameConfig.backButtonX,
                GameConfig.backButtonY);
        backButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public final void a(f event) {
                // Back returns to the classic game without new parameters.
                BubbleGame.instance.setScreen(GameFactory.createClassicGame(null, false));
                Logger.log("Classic Params Screen Back");
            }
        });

        root.b(playButton);
        root.b(backButton);
        root.b(shareBtn);

        this.audioButton =
            new c(createImage("main/audio-off-btn"));

        this.audioButton.a(GameConfig.audioButtonX, GameConfig.audioButtonY);
        this.audioButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public final void a(f event) {
                setAudioEnabled(!(GamePreferences.isSoundOn()));
                if (GamePreferences.isSoundOn()) {
                    SoundPlayer.playButtonPress();
                }
                SessionStats.storeSoundPreference();
            }
        });

        root.b(audioButton);

        // Runs after every button exists, since each setter swaps button images; this also
        // restores the saved choices.
        setBubbleSize(GamePreferences.getBubbleSize());
        setDifficulty(GamePreferences.getDifficulty());
        setAudioEnabled(GamePreferences.isSoundOn());
        setCrosshairOn(GamePreferences.isClassicCrosshairOn());
    }

    /**
     * Changes only the icon and stored setting here.
     */
    public final void setAudioEnabled(Boolean enable) {
        if (enable) {
            this.audioButton.a(createImage("main/audio-on-btn"));
            GamePreferences.setSound(true);
        } else {
            this.audioButton.a(createImage("main/audio-off-btn"));
            GamePreferences.setSound(false);
        }
    }

    /**
     * Only the selected size shows its pressed image; it is then stored for the play button.
     */
    public final void setBubbleSize(ClassicLevels.BubbleSize size) {
        switch (size) {
            case SMALL:
                smallButton.a(
                    createImage("new-game/small-btn-pressed"));
                mediumButton.a(createImage("new-game/medium-btn"));
                largeButton.a(createImage("new-game/large-btn"));
                break;
            case MEDIUM:
                smallButton.a(createImage("new-game/small-btn"));
                mediumButton.a(
                    createImage("new-game/medium-btn-pressed"));
                largeButton.a(createImage("new-game/large-btn"));
                break;
            case LARGE:
                smallButton.a(createImage("new-game/small-btn"));
                mediumButton.a(createImage("new-game/medium-btn"));
                largeButton.a(
                    createImage("new-game/large-btn-pressed"));
                break;
        }
        bubbleSize = size;
    }

    /**
     * Same single-selection rule as setBubbleSize, for the four difficulty buttons.
     */
    public final void setDifficulty(ClassicLevels.Difficulty diff) {
        switch (diff) {
            case EASY:
                easyButton.a(
                    createImage("new-game/easy-btn-pressed"));
                normalButton.a(createImage("new-game/normal-btn"));
                hardButton.a(createImage("new-game/hard-btn"));
                extremeButton.a(createImage("new-game/extreme-btn"));
                break;
            case NORMAL:
                easyButton.a(createImage("new-game/easy-btn"));
                normalButton
                    .a(createImage("new-game/normal-btn-pressed"));
                hardButton.a(createImage("new-game/hard-btn"));
                extremeButton.a(createImage("new-game/extreme-btn"));
                break;
            case HARD:
                easyButton.a(createImage("new-game/easy-btn"));
                normalButton.a(createImage("new-game/normal-btn"));
                hardButton.a(createImage("new-game/hard-btn-pressed"));
                extremeButton.a(createImage("new-game/extreme-btn"));
                break;
            case EXTREME:
                easyButton.a(createImage("new-game/easy-btn"));
                normalButton.a(createImage("new-game/normal-btn"));
                hardButton.a(createImage("new-game/hard-btn"));
                extremeButton
                    .a(createImage("new-game/extreme-btn-pressed"));
                break;
        }
        difficulty = diff;
    }

    /**
     * The flag is kept even when the buttons are disabled, so play still saves a value.
     */
    public final void setCrosshairOn(boolean crossOn) {
        if (GameConfig.crosshairEnabled) {
            // Cross button looks pressed when on and the aim button when off, so exactly one is
            // pressed.
            crossButton.a(createImage("new-game/cross-btn"
                + (crossOn ? "-pressed" : "")));
            aimButton.a(createImage("new-game/aim-btn"
                + (crossOn ? "" : "-pressed")));
        }
        crosshairOn = crossOn;
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
    }

    @Override
    protected final void onBackPressed() {
        BubbleGame.instance.setScreen(GameFactory.createClassicGame(null, false));
    }
}
