/*
 * Receives the result of loading a rewarded interstitial ad for the themes screen. A failure logs
 * the error, hides progress and clears the activity's ad. A success stores the ad on the activity,
 * attaches a RewardAdCallback to follow its full-screen events, and shows it at once, with the
 * activity as both host and reward listener.
 */
package app.theme;

import android.util.Log;

import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardAdLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final ThemesActivity activity;

    public RewardAdLoadCallback(ThemesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        String message = adError.toString();
        Log.d(activity.TAG, message == null ? "" : message);
        activity.hideProgress();
        activity.rewardedAd = null;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        activity.rewardedAd = ad;
        ad.setFullScreenContentCallback(new RewardAdCallback(activity));
        if (activity.rewardedAd != null) {
            activity.rewardedAd.show(activity, activity);
        }
    }
}
