// Stand-in for the billing helper com.billing.android.iab.util.IabHelper: written from the project's calls.
package com.billing.android.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/** The project runs setup and the purchase flow itself on these fields; IabHelper$1 is the stand-in store's connection. */
public class IabHelper {
    /** Test hook, for tests only: the stand-in store answers a purchase paid. Otherwise the person cancels it. */
    public static boolean testPays;

    public boolean setupDone, disposed, subscriptionsSupported, asyncInProgress, serviceBound;
    public String asyncOperation = "", purchasingItemType;
    public Context context;
    public IInAppBillingService service;
    public ServiceConnection serviceConnection;
    public int requestCode;
    public OnPurchaseFinishedListener purchaseListener;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * The key is not used: nothing here can sign a purchase, so none is verified by it. The device has the stand-in
     * store: its billing service is made known to Robolectric's package manager, as a device's would be found.
     */
    public IabHelper(Context context, String publicKey) {
        // Kept as given, since IabHelper$1 casts it to Activity; the library keeps the application
        // context.
        this.context = context;
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        try {
            Object pm = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", PackageManager.class)
                    .invoke(null, context.getPackageManager());
            pm.getClass().getMethod("addResolveInfoForIntent", Intent.class, ResolveInfo.class).invoke(pm,
                    new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of");
        }
    }

    public boolean checkSetupDone(String operation) {
        if (!setupDone) {
            logError(operation + ": billing is not set up");
        }
        // Returns false here; the library throws IllegalStateException when setup is not done.
        return setupDone;
    }

    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void logDebug(String message) {
        Log.d("IabHelper", message);
    }

    public void logError(String message) {
        Log.e("IabHelper", message);
    }

    /** A Play Store RESPONSE_CODE in words. */
    public static String getResponseDesc(int code) {
        String[] words = {"OK", "user canceled", "service unavailable", "billing unavailable", "item unavailable",
                "developer error", "error", "item already owned", "item not owned"};
        return code + ":" + (code >= 0 && code < words.length ? words[code] : "unknown");
    }

    /** The store's answer to the purchase launched with requestCode: paid only if a test set testPays. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        OnPurchaseFinishedListener listener = purchaseListener;
        if (requestCode != this.requestCode || listener == null) {
            return false;
        }
        // No disposed or setup check runs here, unlike the library.
        purchaseListener = null;
        flagEndAsync();
        if (resultCode != Activity.RESULT_OK) {
            listener.onPurchaseFinished(new IabResult(-1005, "User canceled."), null);
        } else if (!testPays) {
            listener.onPurchaseFinished(new IabResult(-1003, "Purchase not verified."), null);
        } else {
            listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(data.getStringExtra("sku")));
        }
        return true;
    }
}
