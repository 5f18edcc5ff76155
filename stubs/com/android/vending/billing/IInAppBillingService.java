// Stand-in for the Play Store's in-app billing service interface com.android.vending.billing.IInAppBillingService: written from the project's calls.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;
}
