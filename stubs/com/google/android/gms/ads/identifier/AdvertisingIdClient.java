// Stand-in for Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient: written from the project's calls.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    static final Info INFO = new Info(UUID.randomUUID().toString());

    /** One id for the run of the process; the real client also throws these. */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // No main-thread check; the real client throws when called there.
        return INFO;
    }

    public static class Info {
        final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
