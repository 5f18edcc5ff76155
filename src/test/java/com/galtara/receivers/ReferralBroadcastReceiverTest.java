/*
 * Sends the Play install-referrer broadcast to the application and checks what the receiver
 * reports to the stats server. A server started before each test collects request paths in its
 * posts queue, which tests poll with a timeout; it is stopped after each test. One test checks
 * that the campaign and creative in the report come from the referrer's utm values. The other
 * stops the server first, so the report fails and only a log line arrives through Logger's sink.
 */
package com.galtara.receivers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvanor.main.Device;
import com.galtara.services.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** J28: Play sends the install referrer to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class ReferralBroadcastReceiverTest {
    Server server;

    /** The stats server (Device's address, whoever loads the analytics first) reaches the stand-in as a proxy. */
    @Before
    public void startServer() throws Exception {
        // Serves the current directory; every post the server receives lands in its posts queue.
        server = Device.serve(".");
    }

    @After
    public void stopServer() {
        Device.stop(server);
    }

    static void sendReferrer() {
        // The utm_campaign value spring_creative_blue is expected to be reported as
        // campaign=spring and creative=blue, and utm_source as ad_origin.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=crossPromotion&utm_medium=banner&utm_campaign=spring_creative_blue"));
        // Idling the main looper delivers the broadcast, so the receiver has run before the test
        // waits for a post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void crossPromotionReferrerReportsInstall() throws Exception {
        sendReferrer();
        String post = server.posts.poll(5, TimeUnit.SECONDS);
        assertTrue(post, post.startsWith("/cross-promotion-data?"));
        assertTrue(post, post.contains("data_type=install_promo&campaign=spring&creative=blue&"));
        assertTrue(post, post.contains("&ad_origin=crossPromotion"));
    }

    /** Play sends it before the game first runs (no Gdx.app): a report that fails is only logged. */
    @Test
    public void failedReportBeforeTheGameRanIsLogged() throws Exception {
        // Stopping the server before the broadcast makes the report's HTTP request fail.
        server.stop();
        BlockingQueue<String> logged = new LinkedBlockingQueue<>();
        Logger.sink = new Logger.LogSink() {
            public void onMessage(String message) {
                logged.add(message);
            }

            public void onThrowable(Throwable t) {
            }
        };
        sendReferrer();
        String log = logged.poll(5, TimeUnit.SECONDS);
        // The sink is static, so it is cleared before the assertion, which could fail and leave it
        // catching other tests' logs.
        Logger.sink = null;
        assertTrue(log, log.startsWith("CrossPromotionServerAnalytics Http exception:"));
    }
}
