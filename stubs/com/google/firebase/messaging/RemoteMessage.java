// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: written from the project's calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        // Keeps every extra, whereas Firebase's getData drops reserved keys.
        for (String key : bundle.keySet()) {
            data.put(key, bundle.getString(key));
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
