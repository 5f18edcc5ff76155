// Stand-in for libGDX's com.badlogic.gdx.net.HttpRequestBuilder (also called d.b): written from the project's calls.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.m;

public class HttpRequestBuilder {
    /** The request being built; build() hands it out and clears it. */
    public m.a d;

    public HttpRequestBuilder newRequest() {
        d = new m.a(null);
        d.d = 1000; // the builder's default timeout, ms
        return this;
    }

    public HttpRequestBuilder method(String method) {
        d.a = method;
        return this;
    }

    public HttpRequestBuilder url(String url) {
        d.b = url;
        return this;
    }

    public HttpRequestBuilder header(String name, String value) {
        d.a(name, value);
        return this;
    }

    /** content(text) */
    public HttpRequestBuilder c(String content) {
        d.e = content;
        return this;
    }

    /** validate(): newRequest() must come first. */
    public void c() {
        if (d == null) {
            throw new IllegalStateException("call newRequest() first");
        }
    }

    public Net.HttpRequest build() {
        return b();
    }

    public m.a b() {
        c();
        m.a request = d;
        d = null;
        return request;
    }

    public HttpRequestBuilder a() {
        return newRequest();
    }

    public HttpRequestBuilder a(String method) {
        return method(method);
    }

    public HttpRequestBuilder b(String url) {
        return url(url);
    }

    public HttpRequestBuilder a(String name, String value) {
        return header(name, value);
    }
}
