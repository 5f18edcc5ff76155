package com.galtara.bubbles;

import com.badlogic.gdx.d.b;
import com.badlogic.gdx.d.d;
import com.badlogic.gdx.g;
import com.galtara.services.Environment;

import java.util.Locale;

public final class NotificationAnalytics {
    /**
     * Read once at class load; later changes to GameConfig.serverUrl are not seen.
     */
    private static final String BASE_URL = GameConfig.serverUrl;
    private static final String ANALYTICS_URL = BASE_URL + "/notifications-analytics-data";

    public static void send(String dataType, Notification2 notification) {
        // Values are concatenated without URL encoding; Notification2 only replaces spaces with
        // underscores.
        String url = ANALYTICS_URL
                + "?game_package=" + Environment.getFlavor()
                + "&data_type=" + dataType
                + "&title=" + notification.title
                + "&content=" + notification.content
                + "&ver=0.1"
                + "&app-ver=" + Environment.getVersionCode()
                + "&sdk-ver=" + Environment.getBuildNumber()
                + "&lang=" + Locale.getDefault().toString().split("_")[0];

        b requestBuilder = new b();
        requestBuilder.a();
        requestBuilder.a("POST").b(url).a("Content-Type", "text/plain");
        com.badlogic.gdx.m.a request = requestBuilder.b();

        // Uses its own client instance and has no caller callback; errors are only logged.
        new d().a(request, new com.badlogic.gdx.m.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.m.b httpResponse) {
                if (httpResponse.c().a != 200) {
                    new StringBuilder("Http error code:").append(httpResponse.c().a);
                }
            }

            @Override
            public void failed(Throwable t) {
                com.galtara.services.Logger.log("NotificationServerAnalytics Http exception:" + t);
            }
        });
    }

    public static final class Notification2 {
        public String title;
        public String content;

        public Notification2(String title, String content) {
            // Throws NullPointerException on a null title or content.
            this.title = title.replace(" ", "_");
            this.content = content.replace(" ", "_");
        }
    }
}
