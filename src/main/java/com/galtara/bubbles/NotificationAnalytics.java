/*
 * Reports a notification event to the game server's analytics endpoint by packing every value into
 * the query string of a POST with no body. send builds the URL from the flavor, data type, title,
 * content, versions and language, then fires the request through a new NetJavaImpl. The response
 * is not passed back to the caller; only transport failures are logged.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.Gdx;
import com.galtara.services.Environment;

import java.util.Locale;
import com.badlogic.gdx.Net;

public final class NotificationAnalytics {
    private static final String BASE_URL = GameConfig.serverUrl;
    private static final String ANALYTICS_URL = BASE_URL + "/notifications-analytics-data";

    public static void send(String dataType, NotificationData notification) {
        // Values are concatenated without URL encoding; NotificationData only replaces spaces with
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

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.newRequest();
        requestBuilder.method("POST").url(url).header("Content-Type", "text/plain");
        Net.HttpRequest request = requestBuilder.build();

        // The request goes through a new NetJavaImpl for each call rather than through Gdx.net.
        new NetJavaImpl().sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode != 200) {
                    new StringBuilder("Http error code:").append(httpResponse.getStatus().statusCode);
                }
            }

            @Override
            public void failed(Throwable t) {
                com.galtara.services.Logger.log("NotificationServerAnalytics Http exception:" + t);
            }
        });
    }

    /**
     * Spaces become underscores in the constructor, so "Daily bonus" is stored as "Daily_bonus";
     * null text throws there.
     */
    public static final class NotificationData {
        public String title;
        public String content;

        public NotificationData(String title, String content) {
            this.title = title.replace(" ", "_");
            this.content = content.replace(" ", "_");
        }
    }
}
