// Stand-in for the consent SDK's com.google.ads.consent.DebugGeography: written from the project's calls.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA
}
