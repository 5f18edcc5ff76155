// Stand-in for Play services' com.google.android.gms.tasks.Task: written from the project's calls.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A task that has succeeded: complete listeners run on the main looper, failure listeners never. */
public class Task<T> {
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }
}
