// Stand-in for Firebase's com.google.firebase.FirebaseApp (called a_2): written from the project's calls.
package com.google.firebase;

public class a_2 {
    /** The default app's name: non-empty, as when Firebase is set up. */
    public static String c() {
        return "[DEFAULT]";
    }
}
