// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidNet: HTTP through d.d, URIs through an Intent.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.d.d;
import com.badlogic.gdx.m;

final class AndroidNet implements m {
    private final Activity activity;
    private final d http = new d();

    AndroidNet(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) {
        http.a(request, listener);
    }

    @Override
    public boolean openURI(String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        return true;
    }
}
