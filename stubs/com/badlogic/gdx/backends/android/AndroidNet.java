// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidNet: HTTP through NetJavaImpl, URIs through an Intent.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.Net;

final class AndroidNet implements Net {
    private final Activity activity;
    private final NetJavaImpl http = new NetJavaImpl();

    AndroidNet(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) {
        http.sendHttpRequest(request, listener);
    }

    @Override
    public boolean openURI(String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        return true;
    }
}
