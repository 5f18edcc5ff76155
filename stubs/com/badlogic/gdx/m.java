// Stand-in for libGDX's Net under its obfuscated name (m): a = HttpRequest, b = HttpResponse, c = HttpResponseListener.
package com.badlogic.gdx;

public interface m extends Net {
    class a extends Net.HttpRequest {
        public a(String method) {
            super(method);
        }
    }

    interface b extends Net.HttpResponse {
    }

    interface c extends Net.HttpResponseListener {
        void handleHttpResponse(b response);

        default void handleHttpResponse(Net.HttpResponse response) {
            handleHttpResponse((b) response);
        }
    }
}
