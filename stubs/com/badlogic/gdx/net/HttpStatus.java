// Stand-in for libGDX's com.badlogic.gdx.net.HttpStatus: written from the project's calls.
package com.badlogic.gdx.net;

public class HttpStatus {
    public final int statusCode;

    public HttpStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return String.valueOf(statusCode);
    }
}
