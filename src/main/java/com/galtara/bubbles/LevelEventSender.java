/*
 * Sends a level event as a comma-separated text body in a POST to a fixed stats URL through
 * Gdx.net. LevelEvent builds the payload when it is constructed, and appendField extends it.
 * sendLevelEvent sends the payload as it stands at the moment of the call, so every field has to
 * be appended before that call. The URL is a literal of its own and does not follow
 * GameConfig.serverUrl.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Http server client for level event analytics.
 */
public final class LevelEventSender {

    private static final String CONTENT_TYPE_HEADER = "Content-Type";

    /**
     * Class represents level event. On construction it packs event
     * data into string with according contracts.
     */
    public static final class LevelEvent {

        String payload;

        public LevelEvent(String stamp, String type, String value, int levelId) {
            // The order is type, value, levelId, stamp: stamp "t1", type "start", value "ok" and
            // level 7 give "start,ok,7,t1". Nothing is escaped, so a comma inside a field adds a
            // column.
            payload = type + "," + value + "," + levelId + "," + stamp;
        }

        public enum ValueKind {
            DISCRETE(0), CONTINUOUS(1);

            /**
             * The numeric code, 0 or 1, is what goes into the payload, not the constant's name.
             */
            int code;

            ValueKind(int kindCode) {
                this.code = kindCode;
            }
        }

        public final void appendField(String name, ValueKind type, Object value) {
            // Adds a triple of name, kind code and value: appendField("score", CONTINUOUS, 120)
            // adds ",score,1,120". A null value throws NullPointerException at toString.
            payload += "," + name + "," + type.code + "," + value.toString();
        }

        @Override
        public String toString() {
            return payload;
        }
    }

    /**
     * Http server URL for level event analytics.
     */
    private static final String levelEventUrl = "http://stats-server.example/level-event-v1";

    /**
     * Send level event http request.
     *
     * @param levelEvent object supplied with all event data
     */
    public static void sendLevelEvent(LevelEvent levelEvent) {
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.newRequest();
        httpRequestBuilder.method("POST").url(levelEventUrl).header(CONTENT_TYPE_HEADER, "text/plain");
        // The payload is the entire request body, sent as plain text without any further encoding.
        httpRequestBuilder.content(levelEvent.payload);
        Net.HttpRequest request = httpRequestBuilder.build();
        new StringBuilder("Sending event: ").append(levelEvent.payload);
        // Gdx.net is set by a running libGDX application; the call returns at once, and the
        // listener runs when the request completes.
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().statusCode;
                if (status != 200)
                    new StringBuilder("Http error code:").append(status);
            }

            @Override
            public void failed(Throwable t) {
                // Failures go to the application's error log under the tag "CustomAnalytics", with
                // the throwable included.
                Gdx.app.error("CustomAnalytics", "Http exception:", t);
            }
        });
    }
}
