/*
 * Reports a cross-promotion event by packing every value into the query string of a POST, sent to
 * serverUrl plus "/cross-promotion-data" with no request body. The URL holds the event type,
 * campaign and creative, the environment flavor, version and build numbers, and the default
 * locale's language. The request goes out through a new libGDX NetJavaImpl, and the method returns
 * before any reply arrives; failures are written to Logger.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.Gdx;
import com.galtara.services.Environment;

import java.util.Locale;
import com.badlogic.gdx.Net;

/**
 * Http client for cross promotion analytics.
 * Transmits cross promotion events to server side.
 */
public final class CrossPromotionAnalytics {

    /**
     * Http header for "post" request
     */
    private static final String CONTENT_TYPE_HEADER = "Content-Type";

    /**
     * Data description class for cross promotion analytics.
     */
    public static final class CrossPromotionData {

        public String campaign;
        public String creative;
        public String adOrigin = null;

        public CrossPromotionData(String campaign, String creative) {
            this.campaign = campaign;
            this.creative = creative;
        }

        public CrossPromotionData(String campaign, String creative, String origin) {
            this(campaign, creative);
            // Spaces become underscores because the values go into the URL without encoding, so
            // "main menu" is sent as "main_menu"; campaign and creative are appended unchanged.
            this.adOrigin = origin != null ? origin.replace(" ", "_") : null;
        }
    }

    /**
     * Http URL for server analytics
     */
    private static final String serverUrl = GameConfig.serverUrl;
    /**
     * Both URL fields are fixed when this class initializes, so a later assignment to
     * GameConfig.serverUrl is not seen here.
     */
    private static final String crossPromotionUrl = serverUrl + "/cross-promotion-data";

    /**
     * Methods sends data to server side about cross promotion
     *
     * @param dataType        data type string
     * @param promotionData information data for cross promotion
     */
    public static void sendCrossPromotionData(String dataType, CrossPromotionData promotionData) {

        // lang keeps the text before the first underscore of the locale string: "en_US" gives
        // "en", while a language-only "fr" stays "fr".
        final String url = crossPromotionUrl
                + "?game_package=" + Environment.getFlavor()
                + "&data_type=" + dataType
                + "&campaign=" + promotionData.campaign
                + "&creative=" + promotionData.creative
                + "&ver=0.5"
                + "&data-ver=" + Environment.getVersionCode()
                + "&sdk-ver=" + Environment.getBuildNumber()
                + "&lang=" + Locale.getDefault().toString().split("_")[0];

        // ad_origin is added only when an origin was given to the three-argument constructor.
        final String requestUrl = promotionData.adOrigin != null ? url + "&ad_origin=" + promotionData.adOrigin : url;
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.newRequest();
        httpRequestBuilder.method("POST").url(requestUrl).header(CONTENT_TYPE_HEADER, "text/plain");
        Net.HttpRequest request = httpRequestBuilder.build();

        // A NetJavaImpl instance is created for each call instead of using Gdx.net; the listener
        // runs later, off the calling thread.
        new NetJavaImpl().sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode != 200)
                    new StringBuilder("Http error code:").append(httpResponse.getStatus().statusCode);
            }

            @Override
            public void failed(Throwable t) {
                // Connection and I/O failures end here; they are logged and nothing is retried.
                com.galtara.services.Logger.log("CrossPromotionServerAnalytics Http exception:" + t);
            }

        });
    }
}
