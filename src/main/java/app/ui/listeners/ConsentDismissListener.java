/*
 * Reacts to the user closing the consent form shown by the User Messaging Platform. If the form
 * reports an error, its code and message are logged as a warning under the activity's log tag. The
 * banner is then loaded into the stored ad view with the stored ad id. ConsentInfoListener creates
 * it when ads cannot yet be requested.
 */
package app.ui.listeners;

import android.util.Log;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.cylanex.manager.views.baners.AdView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/** UMP {@code loadAndShowConsentFormIfRequired} dismissed -- load ads regardless of errors. */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final MainActivity activity;
    public final AdView adView;
    public final String adId;

    // requireConsent is accepted but not kept.
    public ConsentDismissListener(MainActivity activity, AdView adView, boolean requireConsent, String adId) {
        this.activity = activity;
        this.adView = adView;
        this.adId = adId;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        String message = null;
        MainActivity mainActivity = this.activity;
        // Throws at once if the activity reference is null, before any logging or ad loading.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        AdView adView = this.adView;
        if (formError != null) {
            String tag = mainActivity.logTag;
            Object[] args = new Object[]{
                    formError.getErrorCode(),
                    formError.getMessage()
            };
            // For example, code 3 with message "no form" gives "3: no form"; when formError is
            // null, message stays null and nothing is logged.
            message = String.format("%s: %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            Log.w(tag, message);
        }
        String adId = this.adId;
        // Runs on both the error and the success path.
        mainActivity.loadBannerAd(adView, adId);
    }
}
