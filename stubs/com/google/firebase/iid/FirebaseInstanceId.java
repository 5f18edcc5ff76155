// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (getToken called e): written from the project's calls.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    /** The token: one for the run of the process. */
    public String e() {
        return TOKEN;
    }
}
