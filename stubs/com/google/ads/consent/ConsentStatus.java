// Stand-in for the consent SDK's com.google.ads.consent.ConsentStatus: written from the project's calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
