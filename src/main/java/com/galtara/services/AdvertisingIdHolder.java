package com.galtara.services;

import com.galtara.bubbles.GamePreferences;

import java.util.UUID;

/**
 * The provider is a static field that stays null until it is set.
 */
public final class AdvertisingIdHolder {

    /** Advertising ID source in use. */
    public static AdvertisingIdSource provider;

    /** Provides an advertising ID. */
    public interface AdvertisingIdSource {
        String getAdvertisingId();
    }
    /** Returns a random ID that is generated once and kept in the preferences. */
    public static final class StoredAdvertisingIdProvider implements AdvertisingIdSource {
        @Override
        public final String getAdvertisingId() {
            // The ID is created on first use and saved, so later calls return the same value.
            if (!GamePreferences.getPrefs().contains("ADVERTISING_ID_KEY")){
                GamePreferences.getPrefs().putString("ADVERTISING_ID_KEY", UUID.randomUUID().
                        toString()).flush();
            }
            return GamePreferences.getPrefs().getString("ADVERTISING_ID_KEY");
        }
    }
}
