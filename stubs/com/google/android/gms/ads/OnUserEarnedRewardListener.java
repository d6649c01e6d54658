/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (not served by the registry).
 * Needed by RewardedInterstitialAd.show(activity, listener); the app passes its ThemesActivity as
 * the listener. No reward is ever earned here, so the method is never called.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
