// Stand-in for libGDX's com.badlogic.gdx.net.HttpRequestBuilder: written from the project's calls.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
    /** The request being built; build() hands it out and clears it. */
    public Net.HttpRequest httpRequest;

    public HttpRequestBuilder newRequest() {
        // A request already started is dropped here, where libGDX throws until build().
        httpRequest = new Net.HttpRequest(null);
        httpRequest.timeOut = 1000; // the builder's default timeout, ms
        return this;
    }

    public HttpRequestBuilder method(String method) {
        httpRequest.httpMethod = method;
        return this;
    }

    public HttpRequestBuilder url(String url) {
        httpRequest.url = url;
        return this;
    }

    public HttpRequestBuilder header(String name, String value) {
        httpRequest.setHeader(name, value);
        return this;
    }

    public HttpRequestBuilder content(String content) {
        httpRequest.content = content;
        return this;
    }

    /** newRequest() must come first. */
    public void validate() {
        if (httpRequest == null) {
            throw new IllegalStateException("call newRequest() first");
        }
    }

    public Net.HttpRequest build() {
        validate();
        Net.HttpRequest request = httpRequest;
        httpRequest = null;
        return request;
    }
}
