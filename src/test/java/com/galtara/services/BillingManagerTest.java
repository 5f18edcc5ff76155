/*
 * Exercises the remove-ads purchase, with IabHelper.testPays deciding whether a purchase goes
 * through. The outcome is read from the free_ads preference and from whether the ads-free and
 * consent buttons are still drawn. After each test the flag is reset and AdManager.instance is
 * cleared, since both are static and would otherwise carry into the next test.
 */
package com.galtara.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.billing.android.iab.util.IabHelper;
import com.galtara.bubbles.GamePreferences;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The remove-ads purchase from the main menu's ads-free button (27,618) and from the consent form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BillingManagerTest {

    static boolean drawn(String name) {
        return String.join("\n", SpriteBatch.drawn).contains(name);
    }

    static boolean free() {
        return GamePreferences.getPrefs().getBoolean("free_ads", false);
    }

    @After
    public void unpaid() {
        IabHelper.testPays = false;
        AdManager.instance = null;
    }

    @Test
    public void unpaidKeepsTheAdsAndTheConsentFormsAdFreeChoiceOpensTheFormAgain() {
        GameActivity a = Device.start();
        Device.wait(a, 3);
        // An unknown status with the ad-free option starts a purchase, which is cancelled while
        // testPays is false.
        assertTrue(ConsentForm.choose(ConsentStatus.UNKNOWN, true));
        Device.wait(a, 1);
        assertFalse(free()); // the purchase was cancelled: the form is open again
        assertTrue(ConsentForm.choose(ConsentStatus.PERSONALIZED, false));
        Device.wait(a, 1);
        // A tap on the main menu's ads-free button; unpaid, free_ads stays false and both buttons
        // stay drawn.
        Device.tap(a, 127, 654);
        Device.wait(a, 1);
        assertFalse(free());
        assertTrue(drawn("main/adsfree-btn") && drawn("main/invoke-btn"));
    }

    @Test
    public void paidByTheTestRemovesTheAdsAndTheirButtons() {
        GameActivity a = Device.start();
        Device.wait(a, 3);
        ConsentForm.choose(ConsentStatus.PERSONALIZED, false);
        Device.wait(a, 1);
        IabHelper.testPays = true;
        Device.tap(a, 127, 654);
        Device.wait(a, 1);
        assertTrue(free());
        // Once the purchase is paid, neither the ads-free nor the consent button is drawn.
        assertFalse(drawn("main/adsfree-btn") || drawn("main/invoke-btn"));
        // Opens the first mode and then level 1, where the admob banner must not show.
        Device.tap(a, 240, 164);
        Device.wait(a, 1);
        Device.tap(a, 75, 175); // level 1: no banner
        Device.wait(a, 1);
        assertFalse(((AdManagerImpl) AdManager.instance).isBannerShowing("admob"));
    }
}
