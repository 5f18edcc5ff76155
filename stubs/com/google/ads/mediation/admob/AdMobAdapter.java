// Stand-in for Play services' com.google.ads.mediation.admob.AdMobAdapter: only its class keys network extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

public class AdMobAdapter implements MediationAdapter {
}
