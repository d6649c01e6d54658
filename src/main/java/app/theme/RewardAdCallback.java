/*
 * Follows the full-screen lifecycle of a rewarded ad shown from the themes screen, mostly by
 * logging under the activity's tag. On dismissal and on show failure it clears the activity's
 * stored ad, so a new ad has to be loaded before the next show. A dismissal without an earned
 * reward shows the payment message for the pending theme, and a show failure hides the progress
 * indicator.
 */
package app.theme;

import android.util.Log;

import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lock.app.pro.applockerpro.webmob.R;

public final class RewardAdCallback extends FullScreenContentCallback {

    public final ThemesActivity activity;

    public RewardAdCallback(ThemesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

        Log.d(activity.TAG, "Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d(activity.TAG, "Ad dismissed fullscreen content.");
        activity.rewardedAd = null;
        if (!activity.rewardEarned) {
            activity.showMessage(activity.pendingItem,R.string.download_theme_message_payment);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.hideProgress();
        Log.e(activity.TAG, "Ad failed to show fullscreen content.");
        activity.rewardedAd = null;
    }

    @Override
    public final void onAdImpression() {
        Log.d(activity.TAG, "Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d(activity.TAG, "Ad showed fullscreen content.");
    }
}
