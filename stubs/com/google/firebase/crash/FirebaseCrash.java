// Stand-in for Firebase's com.google.firebase.crash.FirebaseCrash: reports go to the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }

    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "report", t);
    }

    public static void setCrashCollectionEnabled(boolean enabled) {
        Log.i("FirebaseCrash", "crash collection enabled: " + enabled);
    }
}
