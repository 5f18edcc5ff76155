/*
 * Boots the game, accepts personalized consent so the ad providers exist, then puts two
 * remote-config overrides and takes the activity through pause and resume. It checks three things:
 * the interstitial logic JSON was stored verbatim, a new rule object replaced the old one, and the
 * banner unit id took its override while the interstitial id kept its earlier value.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.galtara.bubbles.AdSettings;
import com.galtara.bubbles.ads.interstitial.InterstitialFactory;
import com.galtara.bubbles.ads.interstitial.InterstitialRule;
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
import org.robolectric.shadows.ShadowInstrumentation;

/** The fetch on resume applies the values (an override here): the interstitial rule and the changed ad unit are rebuilt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class RemoteConfigManagerTest {
    @After
    public void forget() {
        // Both are static, so clearing them keeps these overrides and this test's ad manager from
        // reaching a later test.
        RemoteConfig.getOverrides().clear();
        AdManager.instance = null;
    }

    @Test
    public void fetchOnResumeRebuildsThePolicyAndTheChangedAdUnit() {
        GameActivity game = Device.start();
        Device.wait(game, 3);
        // The false argument means not ad-free, so the ads are set up during the following second.
        ConsentForm.choose(ConsentStatus.PERSONALIZED, false);
        Device.wait(game, 1);
        AdMobProvider admob = (AdMobProvider) ((AdManagerImpl) AdManager.instance).getAdByName("admob");
        // The reference is kept so assertNotSame can show that the rule was replaced rather than
        // changed in place.
        InterstitialRule before = InterstitialFactory.policy;
        String logic = "{\"data_type\":1,\"short_interval\":1000,\"long_interval\":2000}";
        RemoteConfig.getOverrides().put("ADS_INTERSTITIAL_LOGIC_KEY_JSON", logic);
        RemoteConfig.getOverrides().put(AdSettings.BANNER_AD_ID, "ca-app-pub-0000000000000000/0000000009");

        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
        // Half a second of main-looper time lets the fetch apply the overrides before the
        // assertions read them.
        Device.wait(game, 0.5f);
        assertEquals(logic, InterstitialFactory.intJson);
        assertNotSame(before, InterstitialFactory.policy);
        assertEquals("ca-app-pub-0000000000000000/0000000009", admob.getBannerAdUnitId());
        assertEquals("ca-app-pub-0000000000000000/0000000002", admob.getInterstitialAdUnitId());
    }
}
