/*
 * Stand-in for Google Mobile Ads' AdError (not served by the registry).
 * The app only receives it in FullScreenContentCallback.onAdFailedToShowFullScreenContent; the
 * stand-ins create it (through LoadAdError) to say that no ad service is present.
 */
package com.google.android.gms.ads;

/**
 * The SDK's AdError also offers getCode, getMessage, getDomain and getCause; this stub has no
 * getters, so its values are seen only through toString.
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
