/*
 * Receives Firebase data messages. When the data map has "notification", "title" and "body" keys,
 * it posts a system notification whose tap opens GameActivity with the title and body as extras,
 * then sends a show_notification analytics event. Messages without a data payload, or without
 * those keys, are dropped silently. Exceptions raised while building or posting are logged and not
 * rethrown.
 */
package com.galtara.services;

import android.support.v4.app.NotificationCompat;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.selvanor.main.GameActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galtara.bubbles.NotificationAnalytics;

import java.util.Map;

import pinka.bubble.ball.R;
import com.badlogic.gdx.Gdx;

/**
 * Shows a notification for incoming messages that carry a title and a body.
 */
public class FirebaseMessagingHandler extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> payload;
        // Only the data map is read; a message with no data entries is ignored here.
        if (remoteMessage.getData().size() > 0) {
            payload = remoteMessage.getData();
            // Check if message contains a payload.
            if (payload.containsKey("notification")) {
                try {
                    if (payload.containsKey("title") && payload.containsKey("body")) {
                        String ANALYTICS_ID = "UA-00000000-0";
                        Tracker mTracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker(ANALYTICS_ID);
                        mTracker.set("&aid", ANALYTICS_ID);
                        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                        intent.setAction("Notification");
                        intent.putExtra("notification.title", remoteMessage.getData().get("title"));
                        intent.putExtra("notification.body", remoteMessage.getData().get("body"));
                        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares
                        // one PendingIntent whose extras are overwritten by the newest message.
                        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, (byte) 0)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle(remoteMessage.getData().get("title"))
                                .setContentText(remoteMessage.getData().get("body"))
                                .setAutoCancel(true);
                        // The content intent is assigned to the builder field directly before
                        // build, so tapping the notification fires pIntent.
                        notification.mContentIntent = pIntent;
                        Notification n = notification.build();
                        NotificationManager notif = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // A fixed id means each new notification replaces the previous one from
                        // this app if it is still shown.
                        notif.notify(998988922, n);

                        // NotificationAnalytics is called only after the Environment singleton has
                        // been made a BuildInfo.
                        if (!(Environment.getInstance() instanceof BuildInfo)) {
                            Environment.instance = new BuildInfo();
                        }
                        NotificationAnalytics.send(
                                "show_notification", new NotificationAnalytics.NotificationData(
                                        remoteMessage.getData().get("title"),
                                        remoteMessage.getData().get("body")
                                )
                        );
                    }
                }
                catch (Exception e) {
                    // Errors are logged under this class name, and the method still returns
                    // normally.
                    Gdx.app.log("FirebaseMessagingHandler", e.getMessage());
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
