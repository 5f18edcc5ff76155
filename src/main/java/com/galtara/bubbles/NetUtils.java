package com.galtara.bubbles;

import com.badlogic.gdx.d.b;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.k;
import com.galtara.widget.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrappers over the game's HTTP client; every callback is reached with either a result and
 * true or null and false.
 */
public final class NetUtils {

    private static b requestBuilder = new b();

    /**
     * keyValues are read as alternating key, value pairs; an odd trailing key is dropped, and a
     * repeated key keeps its last value.
     */
    public static void postForm(final ResultCallback<String> callback, String url, String... keyValues) {
        b builder = new b();
        builder.a();
        builder.a("POST");
        builder.b(url);

        Map<String, String> fields = new HashMap<>();
        // Example: four arguments give two fields, indexes 0/1 and 2/3.
        for (int i = 0; i < keyValues.length / 2; i++) {
            fields.put(keyValues[2 * i], keyValues[2 * i + 1]);
        }
        // form-encodes the fields into the request body
        builder.c();
        builder.d.a("Content-Type", "application/x-www-form-urlencoded");
        String content = com.badlogic.gdx.d.a.a(fields);
        builder.d.e = content;
        // The content type is set both on the inner builder and on the request builder before
        // building.
        builder.a("Content-Type", "application/x-www-form-urlencoded");
        com.badlogic.gdx.m.a request = builder.b();

        g.f.a(request, new com.badlogic.gdx.m.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.m.b httpResponse) {
                // Only status 200 counts as success; any other code, including other 2xx, reports
                // failure with a null result.
                if (httpResponse.c().a == 200) {
                    String response = httpResponse.b();
                    // Unlike the fetch methods, this result is delivered on the thread that ran
                    // the response handler, not posted.
                    callback.onResult(response, true);
                } else {
                    callback.onResult(null, false);
                    new StringBuilder("Http error code:").append(httpResponse.c().a);
                }
            }

            @Override
            public void failed(Throwable t) {
                callback.onResult(null, false);
                g.a.a("NetUtils", "Http exception:", t);
            }
        });
    }

    public static void fetchImage(final String pngUrl, final ResultCallback<k> callback) {
        com.badlogic.gdx.m.a request = new com.badlogic.gdx.m.a("GET");
        request.b = pngUrl;
        g.f.a(request, new com.badlogic.gdx.m.c() {

            @Override
            public void handleHttpResponse(com.badlogic.gdx.m.b httpResponse) {
                if (httpResponse.c().a == 200) {
                    // The body is copied here, inside the response handler, before the runnable
                    // runs later.
                    final byte[] bytes = httpResponse.a().clone();
                    // The image is built inside the posted runnable rather than on the response
                    // thread.
                    g.a.a(new Runnable() {
                        @Override
                        public void run() {
                            k image = new k(bytes, bytes.length);
                            callback.onResult(image, true);
                        }
                    });

                } else {
                    new StringBuilder("Imager request failed with status: ").append(httpResponse.c());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                g.a.a("NetUtils", "Image request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }

    public static void fetchBytes(final String url, final ResultCallback<byte[]> callback) {
        com.badlogic.gdx.m.a request = new com.badlogic.gdx.m.a("GET");
        request.b = url;
        g.f.a(request, new com.badlogic.gdx.m.c() {

            @Override
            public void handleHttpResponse(com.badlogic.gdx.m.b httpResponse) {
                if (httpResponse.c().a == 200) {
                    // Copied so the posted runnable keeps its own array after the handler returns.
                    final byte[] bytes = httpResponse.a().clone();
                    g.a.a(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(bytes, true);
                        }
                    });

                } else {
                    new StringBuilder("Bytes request failed with status: ").append(httpResponse.c());
                    // Failure is reported directly, not posted, so success and failure may arrive
                    // on different threads.
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                g.a.a("NetUtils", "Bytes request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }
}
