/*
 * Stand-in for Google Mobile Ads' RewardedInterstitialAdLoadCallback (not served by the registry).
 * The app subclasses it (app.theme.RewardAdLoadCallback). Here loads always fail, so only
 * onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Extends nothing here, while the real class extends AdLoadCallback<RewardedInterstitialAd>.
 */
public abstract class RewardedInterstitialAdLoadCallback {

    public RewardedInterstitialAdLoadCallback() {
    }

    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
