// Stand-in for libGDX's com.badlogic.gdx.Net (also called m, with m.a/m.b/m.c for its nested types): written from the project's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

import java.util.HashMap;
import java.util.Map;

public interface Net {
    class HttpRequest {
        /** method */
        public String a;
        /** url */
        public String b;
        /** headers */
        public final Map<String, String> c = new HashMap<>();
        /** timeout in milliseconds, 0 for none */
        public int d;
        /** content */
        public String e;

        public HttpRequest(String method) {
            a = method;
        }

        /** setHeader(name, value) */
        public void a(String name, String value) {
            c.put(name, value);
        }
    }

    interface HttpResponse {
        /** getResult() */
        byte[] a();

        String getResultAsString();

        HttpStatus getStatus();

        default String b() {
            return getResultAsString();
        }

        default HttpStatus c() {
            return getStatus();
        }
    }

    interface HttpResponseListener {
        void handleHttpResponse(HttpResponse response);

        void failed(Throwable t);

        default void cancelled() {
        }
    }

    /** Sends on a worker thread; the listener is called back there. */
    void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

    boolean openURI(String uri);

    default void a(HttpRequest request, HttpResponseListener listener) {
        sendHttpRequest(request, listener);
    }

    default boolean a(String uri) {
        return openURI(uri);
    }
}
