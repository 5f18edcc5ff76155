// Stand-in for the consent SDK's com.google.ads.consent.ConsentForm: written from the project's calls.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

/** Loads at once; once shown it stays open until the person's choice, made with choose(), closes it. */
public class ConsentForm {
    static ConsentForm open;
    final Context context;
    final ConsentFormListener listener;

    ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void load() {
        post(listener::onConsentFormLoaded);
    }

    public void show() {
        open = this;
        Log.i("ConsentForm", "shown: waiting for the person's choice");
        post(listener::onConsentFormOpened);
    }

    /**
     * The choice made on the open form (by a test or the launcher's device): PERSONALIZED, NON_PERSONALIZED,
     * or ad-free (UNKNOWN with adFree true). Stores the status and closes the form; false if no form is open.
     */
    public static boolean choose(ConsentStatus status, boolean adFree) {
        ConsentForm form = open;
        if (form == null) {
            return false;
        }
        open = null;
        ConsentInformation.getInstance(form.context).setConsentStatus(status);
        post(() -> form.listener.onConsentFormClosed(status, adFree));
        return true;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        final Context context;
        ConsentFormListener listener;

        /**
         * The privacy policy URL is ignored, so a null one passes here, unlike the SDK's form,
         * which then throws.
         */
        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
