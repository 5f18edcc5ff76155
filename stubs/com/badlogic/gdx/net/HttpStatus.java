// Stand-in for libGDX's com.badlogic.gdx.net.HttpStatus: written from the project's calls.
package com.badlogic.gdx.net;

public class HttpStatus {
    /** statusCode */
    public final int a;

    public HttpStatus(int statusCode) {
        a = statusCode;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
