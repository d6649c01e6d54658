/*
 * Stand-in for Google Mobile Ads' RewardedInterstitialAd (not served by the registry).
 * There is no ad service here: load reports a failure to its callback at once, on the caller's
 * thread, and no RewardedInterstitialAd is ever created. setFullScreenContentCallback and show
 * exist only so the app's onAdLoaded code type-checks.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Declares only the two instance members the app calls; the real class also has getters such as
 * getResponseInfo.
 */
public abstract class RewardedInterstitialAd {

    /** Failure code passed with every load: no ad could be had. */
    private static final int NO_AD = 3;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedInterstitialAdLoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onAdFailedToLoad(new LoadAdError(NO_AD,
                    "No ad service here: nothing loaded for ad unit '" + adUnitId + "'"));
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
