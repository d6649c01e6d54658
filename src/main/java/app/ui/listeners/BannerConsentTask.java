/*
 * Runs the consent check for the main screen's banner. It fetches the UMP consent information and
 * stores it on MainActivity. Then, on the UI thread, it either loads the banner at once or asks
 * UMP for a consent update. Both outcomes of that update go to ConsentInfoListener, which carries
 * the same view, consent flag and ad key.
 */
package app.ui.listeners;

import com.cylanex.manager.views.baners.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;

/**
 * The app's started runnables, one per kind. Kind 1 asks for the ad consent of the main screen and then
 * loads its banner into the house-ad view: at once when ads may be requested, else after the consent
 * update (ConsentInfoListener). The consent calls and the banner run on the main thread.
 */
public final class BannerConsentTask implements Runnable {
    private final Object target;
    private final AdView adView;
    private final boolean requireConsent;
    private final String adKey;
    private final int kind;

    public BannerConsentTask(Object target, AdView adView, boolean requireConsent, String adKey, int kind) {
        this.target = target;
        this.adView = adView;
        this.requireConsent = requireConsent;
        this.adKey = adKey;
        this.kind = kind;
    }

    @Override
    public void run() {
        // run assumes target is a MainActivity, whatever the kind.
        MainActivity activity = (MainActivity) target;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Stored on the activity so that later code reads the same ConsentInformation this task
        // used.
        activity.consentInformation = consentInformation;
        activity.runOnUiThread(() -> {
            // When UMP already allows ad requests, the banner loads without any consent update
            // round-trip.
            if (consentInformation.canRequestAds()) {
                activity.loadBannerAd(adView, adKey);
                return;
            }
            ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            // The success and failure slots each get their own ConsentInfoListener with identical
            // arguments, so either outcome leads down the same path.
            consentInformation.requestConsentInfoUpdate(activity, parameters,
                    new ConsentInfoListener(activity, adView, requireConsent, adKey),
                    new ConsentInfoListener(activity, adView, requireConsent, adKey));
        });
    }
}
