// Stand-in for Firebase's com.google.firebase.crash.FirebaseCrash (log and report also called a): reports go to the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }

    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "report", t);
    }

    public static void a(String message) {
        log(message);
    }

    public static void a(Throwable t) {
        report(t);
    }

    /** setCrashCollectionEnabled(true). */
    public static void c() {
        Log.i("FirebaseCrash", "crash collection enabled");
    }
}
