// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings: written from the project's calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    /** Developer mode. */
    public final boolean developerModeEnabled;

    public FirebaseRemoteConfigSettings(Builder builder, byte unused) {
        this.developerModeEnabled = builder.developerModeEnabled;
    }

    public static class Builder {
        public boolean developerModeEnabled;
    }
}
