package com.galtara.services;

import com.google.firebase.iid.FirebaseInstanceId;

/** Handler for token retrieval. */
public final class FirebaseTokenProvider extends TokenManager.TokenProvider {
    /**
     * The token is asked of the library on every call; nothing is cached here.
     */
    @Override
    public final String getToken() {
        // Get updated InstanceID token.
        return FirebaseInstanceId.getInstance().getToken();
    }
}
