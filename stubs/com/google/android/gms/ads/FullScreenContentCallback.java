/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (not served by the registry).
 * The app subclasses it (app.theme.RewardAdCallback) and overrides all five methods; here they
 * do nothing. No full-screen ad is ever shown, so none of them is called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public FullScreenContentCallback() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
