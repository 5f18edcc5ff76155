// Stand-in for Play services' com.google.android.gms.ads.AdView: written from the project's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

/** A banner: a load succeeds on the main looper, after which the view takes its size's height in its layout. */
public class AdView extends ViewGroup {
    AdSize size;
    String unitId;
    AdListener listener;
    boolean loading, loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + unitId + " loads, extras " + request.extras);
        loading = true;
        // Every load succeeds here; the SDK's banner may call onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = true;
            requestLayout();
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Later callbacks are dropped. */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = loaded ? (int) (size.height * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(getDefaultSize(0, widthSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
