/*
 * Stand-in for Google Mobile Ads' RewardItem (not served by the registry).
 * Only the parameter type of OnUserEarnedRewardListener.onUserEarnedReward; the app reads nothing
 * from it, and no reward is ever handed out here.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Has no members, unlike the real RewardItem, which has getAmount and getType.
 */
public interface RewardItem {
}
