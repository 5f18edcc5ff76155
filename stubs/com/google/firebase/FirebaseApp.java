// Stand-in for Firebase's com.google.firebase.FirebaseApp: written from the project's calls.
package com.google.firebase;

public class FirebaseApp {
    /** The default app's name: non-empty, as when Firebase is set up. */
    public static String getDefaultAppName() {
        return "[DEFAULT]";
    }
}
