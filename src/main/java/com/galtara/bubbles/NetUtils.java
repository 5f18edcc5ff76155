/*
 * Wraps libGDX networking for three asynchronous requests: a form POST whose body comes back as a
 * string, and GETs that return either a decoded Pixmap or raw bytes. Each reports through
 * ResultCallback with the value and true on status 200, and with null and false on any other
 * status or a transport failure. Successful image and byte results are handed to the render thread
 * with postRunnable; the form result and every failure are reported on the thread that runs the
 * response listener.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.galtara.widget.ResultCallback;

import java.util.HashMap;
import java.util.Map;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

public final class NetUtils {

    private static HttpRequestBuilder requestBuilder = new HttpRequestBuilder();

    /**
     * keyValues alternates key and value; the pair count is length / 2, so with five arguments
     * only two pairs are sent and the last key is dropped, and a repeated key keeps its later
     * value.
     */
    public static void postForm(final ResultCallback<String> callback, String url, String... keyValues) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.newRequest();
        builder.method("POST");
        builder.url(url);

        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < keyValues.length / 2; i++) {
            fields.put(keyValues[2 * i], keyValues[2 * i + 1]);
        }
        // form-encodes the fields into the request body
        builder.validate();
        builder.httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        builder.httpRequest.content = HttpParametersUtils.convertHttpParameters(fields);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Net.HttpRequest request = builder.build();

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // reaches the callback as a failure.
                if (httpResponse.getStatus().statusCode == 200) {
                    String response = httpResponse.getResultAsString();
                    callback.onResult(response, true);
                } else {
                    callback.onResult(null, false);
                    new StringBuilder("Http error code:").append(httpResponse.getStatus().statusCode);
                }
            }

            @Override
            public void failed(Throwable t) {
                callback.onResult(null, false);
                // The callback runs before the error is logged, so a callback that throws skips
                // the log line.
                Gdx.app.error("NetUtils", "Http exception:", t);
            }
        });
    }

    /**
     * The PNG is decoded into a Pixmap only on the render thread, inside the posted runnable.
     */
    public static void fetchImage(final String pngUrl, final ResultCallback<Pixmap> callback) {
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.url = pngUrl;
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode == 200) {
                    // The body is copied so the runnable, which runs later, holds its own array
                    // rather than one owned by the response.
                    final byte[] bytes = httpResponse.getResult().clone();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Decoding happens here rather than in the listener so that the Pixmap
                            // is created on the render thread.
                            Pixmap image = new Pixmap(bytes, bytes.length);
                            callback.onResult(image, true);
                        }
                    });

                } else {
                    new StringBuilder("Imager request failed with status: ").append(httpResponse.getStatus());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("NetUtils", "Image request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Same flow as fetchImage, except the copied bytes are passed through without decoding.
     */
    public static void fetchBytes(final String url, final ResultCallback<byte[]> callback) {
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.url = url;
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode == 200) {
                    final byte[] bytes = httpResponse.getResult().clone();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(bytes, true);
                        }
                    });

                } else {
                    new StringBuilder("Bytes request failed with status: ").append(httpResponse.getStatus());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("NetUtils", "Bytes request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }
}
