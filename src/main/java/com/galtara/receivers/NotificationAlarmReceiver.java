/*
 * When the alarm broadcast arrives and Firebase reports a non-empty default app name, it logs one
 * select-content analytics event through a FirebaseAnalyticsLogger built with only its Firebase
 * sink set, so no Tracker hit is sent.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.services.FirebaseAnalyticsLogger;

public class NotificationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appName = FirebaseApp.getDefaultAppName();
        if (appName.isEmpty()) {
            return;
        }
        FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(context);
        FirebaseAnalyticsLogger.Builder builder = new FirebaseAnalyticsLogger.Builder();
        builder.firebaseAnalytics = mFirebaseAnalytics;
        builder.build().logSelectContent("Notifications", "Show test");
    }
}
