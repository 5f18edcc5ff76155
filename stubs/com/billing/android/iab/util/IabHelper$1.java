// Stand-in for the billing helper's setup connection com.billing.android.iab.util.IabHelper$1 (a ServiceConnection), with the store behind it.
package com.billing.android.iab.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Once bound, the helper talks to a stand-in store: a buy intent is granted, and the store's answer comes back
 * to the activity's onActivityResult on the main looper: cancelled, or paid if a test set IabHelper.testPays.
 */
public class IabHelper$1 implements ServiceConnection {
    final IabHelper helper;
    final IabHelper.OnSetupFinishedListener listener;

    public IabHelper$1(IabHelper helper, IabHelper.OnSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        helper.service = (apiVersion, packageName, sku, type, payload) -> {
            Intent answer = new Intent().putExtra("sku", sku);
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT",
                    PendingIntent.getActivity(helper.context, 0, answer, PendingIntent.FLAG_IMMUTABLE));
            Activity activity = (Activity) helper.context;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, helper.requestCode,
                            IabHelper.testPays ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            return bundle;
        };
        // The binder is ignored and no billing-support check runs, so subscriptionsSupported stays
        // false, unlike the library's helper.
        helper.setupDone = true;
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.service = null;
    }
}
