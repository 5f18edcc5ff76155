// Stand-in for libGDX's com.badlogic.gdx.net.NetJavaImpl: real HTTP on a worker thread.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetJavaImpl {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    /** The listener is called on the worker thread, with the response or the failure. */
    public void sendHttpRequest(Net.HttpRequest request, Net.HttpResponseListener listener) {
        WORKERS.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
                c.setRequestMethod(request.httpMethod);
                c.setConnectTimeout(request.timeOut);
                c.setReadTimeout(request.timeOut);
                request.headers.forEach(c::setRequestProperty);
                // libGDX appends a GET request's content to the URL as a query string and sends a
                // body only for POST, PUT and PATCH; this stub drops GET content and sends a body
                // for every other method.
                if (request.content != null && !"GET".equals(request.httpMethod)) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(request.content.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = c.getResponseCode();
                byte[] body;
                try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
                    body = in == null ? new byte[0] : in.readAllBytes();
                }
                c.disconnect();
                listener.handleHttpResponse(new Response(code, body));
            } catch (Exception e) {
                listener.failed(e);
            }
        });
    }

    private static final class Response implements Net.HttpResponse {
        private final HttpStatus status;
        private final byte[] body;

        Response(int code, byte[] body) {
            status = new HttpStatus(code);
            this.body = body;
        }

        @Override
        public byte[] getResult() {
            return body;
        }

        @Override
        public String getResultAsString() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public HttpStatus getStatus() {
            return status;
        }
    }
}
