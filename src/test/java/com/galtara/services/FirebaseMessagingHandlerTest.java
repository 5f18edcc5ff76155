/*
 * Delivers Firebase data messages to FirebaseMessagingHandler as a Robolectric service, then
 * checks the notification it posts, the intent behind that notification and the stats server's
 * reports. A message with a title posts a notification whose immutable content intent opens
 * GameActivity with the title and body as extras, and a show report is sent. Starting GameActivity
 * with that intent then sends an enter report. A message without a title posts no notification.
 * The server runs around each test and its posts are polled with a timeout.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/** J25: Firebase starts the messaging service with a data message; the player taps the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FirebaseMessagingHandlerTest {
    Server server;

    /** The stats server (Device's address, whoever loads the analytics first) reaches the stand-in as a proxy. */
    @Before
    public void startServer() throws Exception {
        server = Device.serve(".");
    }

    @After
    public void stopServer() {
        Device.stop(server);
    }

    static NotificationManager deliver(Intent message) {
        // create then startCommand runs the service as if it were started with the message; the
        // notification manager is then fetched from the application.
        Robolectric.buildService(FirebaseMessagingHandler.class, message).create().startCommand(0, 1);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessagePostsNotificationThatOpensTheGame() throws Exception {
        NotificationManager manager = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("notification", "1").putExtra("title", "Come back").putExtra("body", "New levels"));
        // The notification is looked up by the fixed id the handler posts under.
        Notification n = shadowOf(manager).getNotification(998988922);
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TITLE));
        // Android 12+ refuses a PendingIntent without a mutability flag at targetSdk 34.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Come back", tap.getStringExtra("notification.title"));
        assertEquals("New levels", tap.getStringExtra("notification.body"));
        String post = server.posts.poll(5, TimeUnit.SECONDS);
        // Spaces in the title and body become underscores in the report: "Come back" is sent as
        // Come_back.
        assertTrue(post, post.contains("data_type=show_notification&title=Come_back&content=New_levels"));

        // The tap starts the game with that intent, and the game reports the entry.
        Robolectric.buildActivity(GameActivity.class, tap).setup();
        post = server.posts.poll(5, TimeUnit.SECONDS);
        assertTrue(post, post.contains("data_type=enter_notification&title=Come_back&content=New_levels"));
    }

    @Test
    public void messageWithoutTitlePostsNothing() {
        NotificationManager manager = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("notification", "1").putExtra("body", "New levels"));
        // Without a title the manager holds no notification; this test does not wait for any post.
        assertEquals(0, shadowOf(manager).size());
    }
}
