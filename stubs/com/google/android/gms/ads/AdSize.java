// Stand-in for Play services' com.google.android.gms.ads.AdSize: written from the project's calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Always 50 dp here; the SDK's smart banner is 32, 50 or 90 dp by screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    /** Height in dp; the width is the layout's. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
