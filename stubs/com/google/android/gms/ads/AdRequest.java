// Stand-in for Play services' com.google.android.gms.ads.AdRequest: written from the project's calls.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;

public class AdRequest {
    /** Network extras by adapter class name, e.g. the AdMob adapter's {npa=1}; the ads log them on load. */
    final Bundle extras;

    AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<? extends MediationAdapter> adapter, Bundle networkExtras) {
            extras.putBundle(adapter.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
