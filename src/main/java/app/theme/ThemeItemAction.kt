/*
 * Handles a tap on a theme item in ThemesActivity, with the behavior picked by index. Index 0 only
 * shows an error message for the item. Any other index shows a wait message and stores the item on
 * the activity as pendingItem. It then either applies the theme at once or first loads a rewarded
 * interstitial ad.
 */
package app.theme

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.lock.app.pro.applockerpro.webmob.R
import functions.Action

class ThemeItemAction(private val activity: ThemesActivity,
                      private val item: ThemeListItem, private val index: Int) : Action {


    override fun invoke() {
        when(index) {
            0 -> {
                performAction()
            }
            else -> {
                performAction()
            }
        }
    }

    private fun performAction() {

        when(index){

            0 -> {
                activity.showMessage(item, R.string.unknown_error_check_internet)
            }
            else -> {
                activity.showMessage(R.string.please_wait)
                activity.pendingItem = item

                // The ad is skipped when ads are not initialized or adPayment is zero or negative.
                // For example, an adPayment of 0 applies the theme directly.
                if (!activity.adsInitialized || item.adPayment <= 0L) {
                    activity.applyTheme()
                } else {
                    // rewardEarned is cleared before loading, so a grant left from an earlier ad
                    // does not carry over.
                    activity.rewardEarned = false
                    val adUnitId = activity.getString(R.string.ad_theme_reward_id)
                    val adRequest = AdRequest.Builder().build()
                    // Loading is asynchronous, and its outcome is delivered to
                    // RewardAdLoadCallback, which holds the activity.
                    RewardedInterstitialAd.load(
                        activity,
                        adUnitId,
                        adRequest,
                        RewardAdLoadCallback(activity)
                    )
                }
            }
        }
    }
}
