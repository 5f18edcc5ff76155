// Stand-in for Firebase's FirebaseRemoteConfigSettings (called com.google.firebase.e.e, its Builder e.a): written from the project's calls.
package com.google.firebase.e;

public class e {
    /** Developer mode. */
    public final boolean a;

    public e(a builder, byte unused) {
        this.a = builder.a;
    }

    public static class a {
        public boolean a;
    }
}
