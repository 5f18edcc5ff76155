// Stand-in for libGDX's com.badlogic.gdx.net.NetJavaImpl (obfuscated d.d): real HTTP on a worker thread.
package com.badlogic.gdx.d;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.m;
import com.badlogic.gdx.net.HttpStatus;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    /** sendHttpRequest: the listener is called on the worker thread, with the response or the failure. */
    public void a(Net.HttpRequest request, Net.HttpResponseListener listener) {
        WORKERS.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(request.b).openConnection();
                c.setRequestMethod(request.a);
                c.setConnectTimeout(request.d);
                c.setReadTimeout(request.d);
                request.c.forEach(c::setRequestProperty);
                if (request.e != null && !"GET".equals(request.a)) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(request.e.getBytes(StandardCharsets.UTF_8));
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

    private static final class Response implements m.b {
        private final HttpStatus status;
        private final byte[] body;

        Response(int code, byte[] body) {
            status = new HttpStatus(code);
            this.body = body;
        }

        @Override
        public byte[] a() {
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
