/*
 * Holds one Activity, set once at construction, as a CrossPromotionListeners listener.
 */
package com.galtara.services;

import android.app.Activity;

public final class ActivityHolder implements CrossPromotionListeners.Listener {

    final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

}
