/*
 * Checks that the consent form's answer decides how the ad manager is built. Until an answer
 * arrives, consent is pending, the menu is dimmed by the drawn misc/loading region, and
 * AdManager.instance is not an AdManagerImpl. A non-personalized answer builds both checked
 * networks with personalizedAds off; reopening the form from the consent button and answering
 * personalized turns it on for both.
 */
package com.galtara.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug geography is the EEA: the form opens over the dimmed main menu and its answer makes the ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ConsentManagerTest {

    static boolean dimmed() {
        return String.join("\n", SpriteBatch.drawn).contains("misc/loading");
    }

    static boolean personalized(String network) {
        // Casts to AdManagerImpl, so it works only after an answer has built that manager.
        return ((AdManagerImpl) AdManager.instance).getAdByName(network).personalizedAds;
    }

    @After
    public void noAdManager() {
        // AdManager.instance is static; clearing it lets the next test start with the manager not
        // yet built.
        AdManager.instance = null;
    }

    @Test
    public void answersMakeTheAdManagerNonPersonalizedThenPersonalizedFromTheConsentButton() {
        GameActivity a = Device.start();
        Device.wait(a, 3);
        assertTrue(AdConsent.getInstance().isConsentPending() && dimmed());
        assertFalse(AdManager.instance instanceof AdManagerImpl);

        assertTrue(ConsentForm.choose(ConsentStatus.NON_PERSONALIZED, false));
        Device.wait(a, 1);
        assertFalse(personalized("admob") || personalized("admob_int_video") || dimmed());

        Device.tap(a, 346, 654); // main/invoke-btn opens the form again
        Device.wait(a, 1);
        assertTrue(dimmed());
        assertTrue(ConsentForm.choose(ConsentStatus.PERSONALIZED, false));
        Device.wait(a, 1);
        assertTrue(personalized("admob") && personalized("admob_int_video") && !dimmed());
    }
}
