// Stand-in for Play services' com.google.android.gms.ads.mediation.MediationAdapter: written from the project's calls.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
