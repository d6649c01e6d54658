/*
 * Stand-in for Google Mobile Ads' AdSize (not served by the registry).
 * The app only uses the BANNER constant, set on an AdView.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * The SDK's BANNER is 320 by 50 dp; this one carries no size.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
