/*
 * Stand-in for Google Mobile Ads' MobileAds (not served by the registry).
 * initialize starts no ad service; it calls the completion listener at once, on the caller's
 * thread, with a status that lists no adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private static final InitializationStatus NOTHING_INITIALIZED = new InitializationStatus() {
        @Override
        public String toString() {
            return "InitializationStatus{no ad service here}";
        }
    };

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(NOTHING_INITIALIZED);
        }
    }
}
