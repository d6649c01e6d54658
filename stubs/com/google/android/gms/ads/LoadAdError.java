/*
 * Stand-in for Google Mobile Ads' LoadAdError (not served by the registry).
 * Handed to a load callback's onAdFailedToLoad; the app logs its toString().
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
