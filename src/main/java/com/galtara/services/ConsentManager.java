/*
 * Asks the consent SDK, once per instance, whether the device is in the EEA or an unknown region,
 * and whether a personal-ads consent status is already stored. It combines that answer with the
 * ad-free purchase flag in game preferences, computes consentRequired and reports to the
 * ConsentCallback. Only for EEA users without ad-free does it build and preload a consent form.
 * The flags formLoaded, formLoading, formFailed and show are shared between requestConsent and the
 * form listener, so a request made before loading ends is shown once the form arrives. After each
 * close the next form is preloaded at once.
 */
package com.galtara.services;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.galtara.bubbles.GamePreferences;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentManager implements AdConsent.ConsentProvider {
    Activity activity;
    ConsentInformation consentInfo;
    ConsentForm consentForm;
    boolean formLoaded;

    boolean consentRequired;
    boolean formFailed;
    boolean formLoading;
    boolean show;
    boolean updated;
    boolean inEeaOrUnknown;
    boolean privacyUrlInvalid;

    AdConsent.AdConsentListener callback;

    ConsentStatus consentStatus;

    @Override
    public boolean isInEeaOrUnknown() {
        // inEeaOrUnknown is set only by a successful info update, so callers get false before that
        // and after a failed update.
        return !updated ? false : inEeaOrUnknown;
    }

    @Override
    public boolean isConsentRequired() {
        // True only when the user has no ad-free purchase, the stored status is UNKNOWN and the
        // location is in the EEA or unknown. A form close clears it unless no choice was made.
        return consentRequired;
    }

    @Override
    public void requestConsent(AdConsent.AdConsentListener callback) {
        // Replaces the default listener set in the constructor; the form listener and failure
        // paths report to whichever listener is current when they fire.
        this.callback = callback;
        // Set when the privacy URL could not be built; no form exists then, so the failure is
        // reported at once.
        if (privacyUrlInvalid) {
            this.callback.onEvent(AdConsent.AdConsentListener.Event.FAILED);
        }
        else if (formLoaded && consentForm != null) {
            // The form is shown through the activity's UI thread, so this call also works from a
            // caller on another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    consentForm.show();
                }
            });
        } else if (formLoading || consentForm == null) {
            // Deferred: onConsentFormLoaded shows the form when this flag is set. If no form is
            // ever built (outside the EEA, ad-free, or a failed update), the flag has no effect.
            show = true;
        } else {
            // Reached when a form exists but is neither loaded nor loading, e.g. after
            // onConsentFormError; the load restarts with show set so the form opens once loaded.
            if (!formLoaded || formFailed) {
                formFailed = false;
                show = true;
                formLoading = true;
                consentForm.load();
            }
        }
    }

    /**
     * The info request is asynchronous, so every field below stays at its default until
     * onConsentInfoUpdated or onFailedToUpdateConsentInfo runs.
     */
    public ConsentManager(Activity activity, final ConsentCallback consentCallback) {
        this.activity = activity;
        consentInfo = ConsentInformation.getInstance(this.activity);
        // A no-op default, so events that fire before requestConsent is called have a listener to
        // go to.
        callback = new AdConsent.AdConsentListener();
        consentInfo.addTestDevice("15415D987FB34E4C31C7ED239074011F");
        consentInfo.addTestDevice("912E870A18A43B1B47E06D22C1807A14");
        consentInfo.addTestDevice("5D8D0C18587E70F3AE92D446E80B7447");
        consentInfo.addTestDevice("02E945D176DB9D20C5ACD727178A335A");
        consentInfo.addTestDevice("B2F0E4CF1E961B5EC816E401615709FB");
        // Makes the SDK treat the registered test devices as located in the EEA.
        consentInfo.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentManager.this.consentStatus = consentStatus;
                // Enables isInEeaOrUnknown, which returns false until this point.
                updated = true;

                inEeaOrUnknown = consentInfo.isRequestLocationInEeaOrUnknown();
                // Ad-free purchase flag stored under the FREE_ADS sku; false when never stored.
                boolean free = GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false);
                // Example: free false, status UNKNOWN, EEA true gives true; an ad-free purchase or
                // any stored PERSONALIZED or NON_PERSONALIZED status gives false.
                consentRequired = !free && ConsentManager.this.consentStatus == ConsentStatus.UNKNOWN && inEeaOrUnknown;

                consentCallback.onEeaChecked(inEeaOrUnknown);
                // In the EEA with nothing left to ask, the result is reported here at once.
                // Outside the EEA only onEeaChecked(false) is sent.
                if ((free || ConsentManager.this.consentStatus != ConsentStatus.UNKNOWN) && inEeaOrUnknown) {
                    consentCallback.onConsentResolved(free, ConsentManager.this.consentStatus);
                }
                if (inEeaOrUnknown && !free) {
                    URL privacyUrl;
                    try {
                        privacyUrl =  new URL("http://studio.example/privacy-policy");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // Later requestConsent calls fail at once; the resolved callback still
                        // fires so the game is not left waiting.
                        privacyUrlInvalid = true;
                        consentCallback.onConsentResolved(free, ConsentManager.this.consentStatus);
                        ConsentManager.this.callback.onEvent(AdConsent.AdConsentListener.Event.FAILED);
                        return;
                    }
                    consentForm = new ConsentForm.Builder(ConsentManager.this.activity, privacyUrl)
                            .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            formLoaded = true;
                            formLoading = false;
                            formFailed = false;
                            // LOADED goes to the listener current at load time, which is the
                            // default one until requestConsent has been called.
                            callback.onEvent(AdConsent.AdConsentListener.Event.LOADED);

                            // Honours a request that arrived while the form was still loading.
                            if (show) {
                                show = false;
                                consentForm.show();
                            }
                        }

                        @Override
                        public void onConsentFormOpened() {
                            show = false;
                            callback.onEvent(AdConsent.AdConsentListener.Event.OPENED);
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // preload the next form
                            formLoaded    = false;
                            formLoading   = true;
                            consentForm.load();
                            consentRequired          = false;
                            ConsentManager.this.consentStatus = consentStatus;

                            if (callback != null) {
                                // The ad-free choice neither stores a status in the SDK nor calls
                                // onConsentResolved; only the listener learns of it.
                                if (userPrefersAdFree) {
                                    callback.onAdFreePrefer();
                                    callback.onEvent(AdConsent.AdConsentListener.Event.CLOSED);
                                } else if (ConsentManager.this.consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                    callback.onNonPersonalizedAdsPrefer();
                                    callback.onEvent(AdConsent.AdConsentListener.ConsentStatus.NON_PERSONALIZED);

                                    // Storing the chosen status makes the next info update report
                                    // it instead of UNKNOWN, so consentRequired becomes false on
                                    // later launches.
                                    consentInfo.setConsentStatus(ConsentManager.this.consentStatus);
                                    consentCallback.onConsentResolved(GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false), ConsentManager.this.consentStatus);
                                } else if (ConsentManager.this.consentStatus == ConsentStatus.PERSONALIZED) {
                                    callback.onPersonalizedAdsPrefer();
                                    callback.onEvent(AdConsent.AdConsentListener.ConsentStatus.PERSONALIZED);

                                    consentInfo.setConsentStatus(ConsentManager.this.consentStatus);
                                    consentCallback.onConsentResolved(GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false), ConsentManager.this.consentStatus);
                                } else {
                                    // no decision was made, consent is still required
                                    consentRequired = true;
                                    callback.onEvent(AdConsent.AdConsentListener.Event.CLOSED);
                                    // Called with the UNKNOWN status, so the game can go on
                                    // without consent while consentRequired is true again.
                                    consentCallback.onConsentResolved(GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false), ConsentManager.this.consentStatus);
                                }
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            // formFailed lets the next requestConsent restart the load; show is
                            // cleared so a pending request does not open a later load.
                            formFailed  = true;
                            show        = false;
                            formLoading = false;

                            if (callback != null) {
                                callback.onEvent(AdConsent.AdConsentListener.Event.FAILED);
                            }
                        }
                    }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption().build();
                    // Initial load; formLoading makes requestConsent defer until the form listener
                    // reports.
                    formFailed  = false;
                    formLoading = true;
                    consentForm.load();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed update is treated as outside the EEA: no form is built, consent is not
                // required and updated stays false.
                consentStatus = ConsentStatus.UNKNOWN;
                consentRequired = false;
                consentCallback.onEeaChecked(false);
            }
        });
    }

    /**
     * Both methods are no-ops, so a subclass overrides only what it needs; killswitchOn carries
     * the ad-free purchase flag.
     */
    public static abstract class ConsentCallback {
        public void onEeaChecked(boolean inEea) { }
        public void onConsentResolved(boolean killswitchOn, ConsentStatus consentStatus) { }
    }
}
