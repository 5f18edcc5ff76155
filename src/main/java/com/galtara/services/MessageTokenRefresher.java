/*
 * On token refresh, it reads the current Firebase instance ID token, writes it to the crash log,
 * then calls TokenManager.getProvider and TokenProvider.notifyRefresh in that order.
 */
package com.galtara.services;

import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/** Handler for refreshing tokens. */
public class MessageTokenRefresher extends FirebaseInstanceIdService {
    @Override
    public final void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        FirebaseCrash.log("Refreshed token: " + refreshedToken);
        TokenManager.getProvider();
        TokenManager.TokenProvider.notifyRefresh();
    }
}
