// Stand-in for the consent SDK's com.google.ads.consent.ConsentInfoUpdateListener: written from the project's calls.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
