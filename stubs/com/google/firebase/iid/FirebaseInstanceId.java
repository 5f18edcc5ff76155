// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: written from the project's calls.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    static String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    /** The token: one for the run of the process, until a refresh. */
    public String getToken() {
        return token;
    }
}
