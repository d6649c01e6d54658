/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (not served by the registry).
 * There is no analytics service here: logEvent sends nothing and only writes the event to the
 * debug log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Firebase Analytics drops events with invalid or reserved names, but this logs any name,
        // null included.
        Log.d(TAG, "Not sent (no analytics service here): " + name + " " + params);
    }
}
