// Stand-in for libGDX's com.badlogic.gdx.Net: written from the project's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

import java.util.HashMap;
import java.util.Map;

public interface Net {
    class HttpRequest {
        public String httpMethod;
        public String url;
        public final Map<String, String> headers = new HashMap<>();
        /** timeout in milliseconds, 0 for none */
        public int timeOut;
        public String content;

        public HttpRequest(String method) {
            httpMethod = method;
        }

        public void setHeader(String name, String value) {
            headers.put(name, value);
        }
    }

    interface HttpResponse {
        byte[] getResult();

        String getResultAsString();

        HttpStatus getStatus();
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
}
