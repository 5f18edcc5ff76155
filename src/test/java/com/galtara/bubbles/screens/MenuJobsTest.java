/*
 * Drives the game under Robolectric on a 480 by 800 screen as a player would: it taps screen
 * coordinates through Device, then checks which screen BubbleGame holds, what SpriteBatch recorded
 * as drawn, what the preferences store and which intents the activity started. Each test begins
 * from menu(), which starts the activity and answers the consent form so the main menu takes taps.
 * Drawing checks match lines of SpriteBatch.drawn, either a region name followed by its x,y
 * position or text followed by its quoted string. Preferences outlive a test, so tests read a
 * value before flipping it, or write the progress they need before opening a screen.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.utils.I18NBundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GamePreferences;
import com.galtara.services.LocaleRotator;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menus as a player uses them: main menu, settings, level selects, exit and rate-us screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MenuJobsTest {

    /**
     * Expected data string of the store intent; the main menu's rate button and the rate-us
     * screen's rate button must both open exactly this.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=pinka.bubble.ball";

    /** Starts the game and answers the consent form, as a first-time player does. */
    static GameActivity menu() {
        // The first wait lets the game reach the consent form before it is answered; the second
        // lets the menu take that answer, so later taps reach the menu and not the form.
        GameActivity a = Device.start();
        Device.wait(a, 3);
        ConsentForm.choose(ConsentStatus.PERSONALIZED, false);
        Device.wait(a, 1);
        return a;
    }

    static Object screen() {
        return BubbleGame.instance.getScreen();
    }

    /**
     * Joins every recorded draw line with newlines, so one contains check finds an entry and the
     * same string serves as the assertion message.
     */
    static String drawn() {
        return String.join("\n", SpriteBatch.drawn);
    }

    /**
     * Each tap is followed by a short wait so the screen change or redraw it causes has happened
     * before the test looks.
     */
    static void tapWait(GameActivity a, float x, float y) {
        Device.tap(a, x, y);
        Device.wait(a, 0.5f);
    }

    @Test
    public void mainMenuButtonsOpenTheModesTheAudioButtonFlipsSoundAndRateOpensTheStore() {
        GameActivity a = menu();
        // Each pair is a button's y on the column at x 240 and the screen class it opens; back
        // must return to the main menu before the next tap.
        Object[][] modes = {{165, PuzzleMode.class}, {325, ArcadeMode.class}, {405, DeluxeMode.class},
                {485, PopperMode.class}, {565, BonusLevelScreen.class}};
        for (Object[] mode : modes) {
            tapWait(a, 240, (Integer) mode[0]);
            assertEquals(mode[1], screen().getClass());
            Device.back(a);
            assertTrue(screen() instanceof MainMenuScreen);
        }
        // The audio button is checked against whatever value was stored before the tap, so the
        // test passes whichever state earlier tests left.
        boolean sound = GamePreferences.isSoundOn();
        tapWait(a, 385, 745);
        assertEquals(!sound, GamePreferences.isSoundOn());
        // If sound was on before the tap, the off image must now be drawn at 350,710, and the
        // reverse.
        assertTrue(drawn(), drawn().contains(sound ? "main/audio-off-btn 350,710" : "main/audio-on-btn 350,710"));

        // Once consent is given, the next main menu shows the rate button in the consent button's place.
        tapWait(a, 240, 165);
        Device.back(a);
        Device.wait(a, 0.5f);
        // The tap lands where the consent button was and must start an ACTION_VIEW intent for the
        // store.
        tapWait(a, 350, 655);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // The button at y 245 starts a game directly, with a ClassicRound controller, instead of
        // opening a mode screen.
        tapWait(a, 240, 245);
        assertTrue(((GameScreen) screen()).getController() instanceof com.galtara.bubbles.board.ClassicRound);
    }

    @Test
    public void shareButtonSendsTheGameThroughTheChooser() {
        GameActivity a = menu();
        // The share button at the left of the bottom row starts a chooser that wraps an
        // ACTION_SEND intent, whose text ends with the store id.
        tapWait(a, 95, 745);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Bubbles Shooter", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=pinka.bubble.ball"));
    }

    @Test
    public void settingsSwitchesFlipSoundAndColourBlindAndCloseOrBackCloseIt() {
        GameActivity a = menu();
        // The button at 235,745 opens the settings popup over the menu; the screen itself stays
        // the main menu.
        tapWait(a, 235, 745);
        assertTrue(drawn(), drawn().contains("settings-menu/popup-big"));

        // Static preferences outlive a test, so each switch is checked to flip whatever was stored.
        boolean sound = GamePreferences.isSoundOn();
        tapWait(a, 340, 225);
        assertEquals(!sound, GamePreferences.isSoundOn());
        assertTrue(drawn(), drawn().contains(sound ? "main/audio-off-btn" : "main/audio-on-btn"));
        // The sound switch also redraws the main menu's audio button, so both images must show the
        // new state.
        assertTrue(drawn(), drawn().contains(sound ? "settings-menu/sound_off_btn" : "settings-menu/sound_on_btn"));

        boolean colorBlind = GamePreferences.isColorBlind();
        tapWait(a, 340, 355);
        assertEquals(!colorBlind, GamePreferences.isColorBlind());
        // Colour-blind mode swaps the bubble atlas: the first bubble texture moves between the
        // classic and classic-cb regions.
        assertEquals(colorBlind ? "classic/red" : "classic-cb/red", ((TextureAtlas.AtlasRegion) Assets.bubbleTextures[0]).name);
        assertTrue(drawn(), drawn().contains(colorBlind ? "colorblind_st_off" : "colorblind_st_on"));

        // A tap on the popup's close corner removes the popup from the drawing.
        tapWait(a, 408, 192);
        assertFalse(drawn(), drawn().contains("settings-menu/popup-big"));

        tapWait(a, 235, 745);
        // Back while the popup is open only closes the popup; the main menu stays the current
        // screen.
        Device.back(a);
        Device.wait(a, 0.5f);
        assertFalse(drawn(), drawn().contains("settings-menu/popup-big"));
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void levelSelectOpensAnUnlockedLevelFromStoredProgressAndIgnoresALockedOne() {
        GameActivity a = menu();
        // Progress 2 gives level buttons in four columns 110 apart from x 30: levels 1 and 2
        // complete, level 3 new and level 4 locked.
        GamePreferences.getPrefs().putInteger("ARCADE_LEVEL", 2).flush();
        tapWait(a, 240, 325);
        String page = drawn();
        assertTrue(page, page.contains("levels/level-complete-btn 30,130"));
        assertTrue(page, page.contains("levels/level-complete-btn 140,130"));
        assertTrue(page, page.contains("levels/level-new-btn 250,130"));
        assertTrue(page, page.contains("levels/level-lock-btn 360,130"));

        // A tap on the locked fourth button leaves the level select open; the tap on the third
        // button then starts level 3.
        tapWait(a, 405, 175);
        assertTrue(screen() instanceof ArcadeMode);
        tapWait(a, 295, 175);
        assertEquals(3, ((com.galtara.bubbles.board.BaseScreen) ((GameScreen) screen()).getController()).getLevel());
    }

    /** Opens on the page of the next level; the arrows step pages and hide at either end. */
    @Test
    public void levelSelectPagesFollowStoredProgress() {
        GameActivity a = menu();
        // Progress 19 makes the next level 20, the last of twenty on the first page: row 5, column
        // 4, so y is 130 + 4 × 110 = 570.
        GamePreferences.getPrefs().putInteger("ARCADE_LEVEL", 19).flush();
        tapWait(a, 240, 325);
        String first = drawn();
        assertTrue(first, first.contains("levels/level-new-btn 360,570"));
        assertTrue(first, first.contains("text \"20\""));
        assertFalse(first, first.contains("slider-prev"));
        assertTrue(first, first.contains("slider-next"));

        // The next arrow at 330,730 moves to the second page, whose first slot, level 21, is still
        // locked.
        tapWait(a, 330, 730);
        String second = drawn();
        assertTrue(second, second.contains("levels/level-lock-btn 30,130"));
        assertTrue(second, second.contains("slider-prev"));
        assertFalse(second, second.contains("slider-next"));
        Device.back(a);

        // Progress 25 puts the next level, 26, on the second page: level 21 is complete in slot 1,
        // and 26 is slot 6, row 2 column 2, at 140,240.
        GamePreferences.getPrefs().putInteger("ARCADE_LEVEL", 25).flush();
        tapWait(a, 240, 325);
        String last = drawn();
        assertTrue(last, last.contains("levels/level-complete-btn 30,130"));
        assertTrue(last, last.contains("text \"21\""));
        assertTrue(last, last.contains("levels/level-new-btn 140,240"));
        assertTrue(last, last.contains("slider-prev"));
        assertFalse(last, last.contains("slider-next"));
        // The previous arrow at 150,730 returns to the first page, which shows level 1.
        tapWait(a, 150, 730);
        assertTrue(drawn(), drawn().contains("text \"1\""));
    }

    @Test
    public void exitScreenNoReturnsToTheMenuYesQuits() {
        GameActivity a = menu();
        // Back on the main menu opens the exit screen instead of closing the activity.
        Device.back(a);
        assertTrue(screen() instanceof ExitScreen);
        // The exit screen's bottom button also shares through a chooser.
        tapWait(a, 240, 735);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // No at 340,360 returns to the main menu; after another back, yes at 140,360 finishes the
        // activity.
        tapWait(a, 340, 360);
        assertTrue(screen() instanceof MainMenuScreen);
        Device.back(a);
        tapWait(a, 140, 360);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateUsLaterReturnsAndRateOpensTheStoreAndStoresRated() {
        GameActivity a = menu();
        // The same menu instance is handed to RateUsScreen and must be the current screen again
        // after either button.
        Object menu = screen();
        BubbleGame.instance.setScreen(new RateUsScreen((MainMenuScreen) menu));
        Device.wait(a, 0.5f);
        // Later returns to the menu without starting any activity.
        tapWait(a, 240, 625);
        assertSame(menu, screen());
        assertNull(shadowOf(a).getNextStartedActivity());

        BubbleGame.instance.setScreen(new RateUsScreen((MainMenuScreen) menu));
        Device.wait(a, 0.5f);
        // Rate also returns to the menu, but first opens the store and stores that the game was
        // rated.
        tapWait(a, 240, 495);
        assertSame(menu, screen());
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(GamePreferences.isRated());
    }

    /** The debug keys' locales: left after right twice goes back to the first one. */
    @Test
    public void previousLocaleIsTheOneBeforeTheLastNextOne() {
        // The rotation's position is static, so the first locale returned depends on earlier
        // calls; only how the calls relate is checked.
        Locale first = LocaleRotator.nextLocale();
        LocaleRotator.nextLocale();
        assertEquals(first, LocaleRotator.previousLocale());
        LocaleRotator.previousLocale(); // the rotation back where it was
    }

    /** Without the localized rate strings, the rate screen shows the English defaults. */
    @Test
    public void rateUsFallsBackToTheEnglishTextWhenItsStringsAreMissing() throws Exception {
        GameActivity a = menu();
        I18NBundle keys = Assets.localizedKeys;
        Properties buttonsOnly = new Properties();
        buttonsOnly.setProperty("rateButton", "Rate");
        buttonsOnly.setProperty("laterButton", "Later");
        // I18NBundle's Properties constructor is not public, so reflection is used to build a
        // bundle that holds only the two button keys.
        Constructor<I18NBundle> bundle = I18NBundle.class.getDeclaredConstructor(Properties.class);
        bundle.setAccessible(true);
        Assets.localizedKeys = bundle.newInstance(buttonsOnly);
        // The finally puts the real bundle back even when an assertion fails, so later screens
        // still find their strings.
        try {
            BubbleGame.instance.setScreen(new RateUsScreen((MainMenuScreen) screen()));
            Device.wait(a, 0.5f);
            assertTrue(drawn(), drawn().contains("text \"Well Done!\""));
            assertTrue(drawn(), drawn().contains("text \"Please rate it\""));
        } finally {
            Assets.localizedKeys = keys;
        }
    }

    /** The label over the ads-free button shrinks while pressed and is back to full size once let go. */
    @Test
    public void aPressedButtonLabelIsFullSizeAgainWhenLetGo() {
        GameActivity a = menu();
        Label label = null;
        // Finds the label by its shown text among the root's direct children; if several match,
        // the last one is kept.
        for (Actor actor : ((MainMenuScreen) screen()).getRoot().children) {
            if (actor instanceof Label && "No ads".equals(((Label) actor).text.toString())) label = (Label) actor;
        }
        // Down and up are sent separately so the scale can be read while the button is held: 0.9
        // while pressed, then 1 on both axes after release.
        Device.touch(a, MotionEvent.ACTION_DOWN, 97, 654);
        assertEquals(0.9f, label.scaleY, 0);
        Device.touch(a, MotionEvent.ACTION_UP, 97, 654);
        assertEquals(1f, label.scaleX, 0);
        assertEquals(1f, label.scaleY, 0);
    }
}
