package com.galtara.services;

/**
 * The consent provider the activity installs, and the listener that hears what its consent form does.
 */
public final class AdConsent {

    /**
     * This is null until the activity assigns it. Until then getInstance() returns null and
     * request() throws NullPointerException.
     */
    public static ConsentProvider consentManager;

    public static ConsentProvider getInstance() {
        return consentManager;
    }

    /** Shows the consent form (once it has loaded) and reports to the listener. */
    public static void request(AdConsentListener listener) {
        consentManager.requestConsent(listener);
    }

    public interface ConsentProvider {
        boolean isInEeaOrUnknown();

        boolean isConsentRequired();

        void requestConsent(AdConsentListener listener);

        /** The form is to be shown now: the user is in the EEA (or unknown) and has not chosen yet. */
        default boolean isConsentPending() {
            // Both must hold. Outside the EEA nothing is pending, even when consent is required.
            return isInEeaOrUnknown() && isConsentRequired();
        }
    }

    /** Every callback does nothing unless overridden. */
    public static class AdConsentListener {
        /** What happened to the form. */
        public static final class Event {
            /**
             * Event values 0 to 3 and ConsentStatus values 4 to 5 do not overlap, so onEvent can
             * tell which kind it got.
             */
            public static final int LOADED = 0, OPENED = 1, CLOSED = 2, FAILED = 3;
        }

        /** The form was closed with this choice. */
        public static final class ConsentStatus {
            public static final int PERSONALIZED = 4, NON_PERSONALIZED = 5;
        }

        /** Gets an Event or a ConsentStatus. */
        public void onEvent(int event) {
        }

        public void onAdFreePrefer() {
        }

        public void onNonPersonalizedAdsPrefer() {
        }

        public void onPersonalizedAdsPrefer() {
        }
    }
}
