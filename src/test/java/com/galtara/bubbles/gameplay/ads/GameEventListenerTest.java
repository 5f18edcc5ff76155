/*
 * Robolectric tests of ads around puzzle levels: the banner while a level is open, an interstitial
 * on exit only from a minimum level and outside the short interval, the interval rule on its own,
 * and when an interstitial counts as dismissed. Shown ads are counted from the "Ads" log tag that
 * ShadowLog keeps. AdManager.instance is static and is set to null after each test.
 */
package com.galtara.bubbles.gameplay.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ads.interstitial.FixedIntervalRule;
import com.galtara.bubbles.screens.PuzzleMode;
import com.galtara.event.ExitGameEvent;
import com.galtara.event.WinGameEvent;
import com.galtara.services.AdManager;
import com.galtara.services.AdManagerImpl;
import com.galtara.services.ads.admob.AdMobProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameEventListenerTest {
    GameActivity a;

    boolean banner() {
        // Asks the ad manager, which must be an AdManagerImpl, whether its admob banner is up.
        return ((AdManagerImpl) AdManager.instance).isBannerShowing("admob");
    }

    /** Plays the puzzle level at column x of the level select's first row, exits it from the pause popup. */
    long adsOnExit(float x) {
        // Cleared first so the count returned covers this one play and exit only.
        ShadowLog.clear();
        // Level cells lie 110 px apart on the select's first row, so x 75 is level 1 and 295 is
        // level 3.
        Device.tap(a, x, 175);
        Device.wait(a, 1);
        assertTrue(banner());
        Device.back(a);
        Device.wait(a, 1);
        Device.tap(a, 240, 470);
        Device.wait(a, 3);
        assertTrue(BubbleGame.instance.getScreen() instanceof PuzzleMode);
        // Back on the level select, the banner is hidden again.
        assertFalse(banner());
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.endsWith(" shown")).count();
    }

    @After
    public void noAdManager() {
        AdManager.instance = null;
    }

    @Test
    public void theBannerShowsInLevelsAndAnExitShowsAnInterstitialOnlyFromTheMinimumLevel() {
        a = Device.start();
        Device.wait(a, 3);
        ConsentForm.choose(ConsentStatus.PERSONALIZED, false);
        Device.wait(a, 1);
        GamePreferences.getPrefs().putInteger("LastLevel", 2).flush();
        Device.tap(a, 240, 164); // Play
        Device.wait(a, 1);
        assertFalse(banner());
        assertEquals(0, adsOnExit(75)); // level 1, its exit exempt too (GameConfig.exemptExitCount)
        assertEquals(1, adsOnExit(295)); // level 3 = GameConfig.minAdsLevel
        assertEquals(0, adsOnExit(295)); // within the short interval
    }

    @Test
    public void noWinAdBeforeTheMinimumLevelNorWithinTheShortInterval() {
        Device.start(); // the rule keeps its times in the game's preferences
        FixedIntervalRule rule = new FixedIntervalRule(GameMode.PUZZLE, 60000, 60000, 3, true);
        WinGameEvent win = new WinGameEvent();
        win.count = 2;
        // A win at count 2 is refused while one at count 3 is allowed below, so the 3 given to the
        // rule acts as the lowest count.
        rule.setScreen(win);
        assertFalse(rule.canShowShort());
        ExitGameEvent exit = new ExitGameEvent();
        exit.count = 2;
        rule.setScreen(exit);
        assertTrue(rule.canShowShort()); // exits may show one before it (GameConfig.adsOnExitGame)
        win.count = 3;
        rule.setScreen(win);
        assertTrue(rule.canShowShort());
        // Once a short ad is marked shown, an immediate second check falls within the interval and
        // is refused.
        rule.markShortShown();
        assertFalse(rule.canShowShort());
    }

    @Test
    public void anInterstitialIsDismissedWhenItClosesNotWhenItOpens() {
        a = Device.start();
        Device.wait(a, 3);
        ConsentForm.choose(ConsentStatus.PERSONALIZED, false);
        Device.wait(a, 1);
        boolean[] dismissed = {false};
        ((AdMobProvider) ((AdManagerImpl) AdManager.instance).getAdByName("admob")).showInterstitial(new AdManager.AdCallback() {
            @Override
            public void onAdDismissed(String networkName) {
                dismissed[0] = true;
            }
        });
        // Runs just one queued main-looper task, the ad opening; the dismiss callback must not
        // have fired yet.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad opens
        assertFalse(dismissed[0]);
        // Device.wait runs the looper further and delivers the close, which calls onAdDismissed.
        Device.wait(a, 0.1f); // the person closes it
        assertTrue(dismissed[0]);
    }
}
