/*
 * Receives the outcome of a consent-information update. A failure logs the error, reports it to
 * Firebase Analytics as the event "advConsent2", and then loads the banner. A success asks the
 * activity's ConsentInformation whether ads may be requested. If they may, the banner loads at
 * once. If not, the consent form is shown when required, and ConsentDismissListener loads the
 * banner after the form closes. Every path ends in MainActivity.loadBannerAd with the same ad view
 * and ad id.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.cylanex.manager.views.baners.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/** Consent-info fetch succeeded/failed -- load the banner either way, after the form if one is needed. */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final MainActivity activity;
    public final AdView adView;
    public final boolean requireConsent;
    public final String adId;

    public ConsentInfoListener(MainActivity activity, AdView adView, boolean requireConsent, String adId) {
        this.activity = activity;
        this.adView = adView;
        this.requireConsent = requireConsent;
        this.adId = adId;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Fails fast on a null error, because both the log line and the analytics bundle read its
        // code and message.
        Intrinsics.checkNotNullParameter(formError, "requestConsentError");
        // Logging and analytics are wrapped so that any exception they throw is swallowed and the
        // banner load below still runs.
        try {
            String tag = mainActivity.logTag;
            Object[] args = new Object[]{
                    formError.getErrorCode(),
                    formError.getMessage()
            };
            String message = String.format("%s: %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            Log.w(tag, message);

            // The bundle keys err_msg and err_code carry the same two values as the log line.
            Bundle params = new Bundle();
            params.putString("err_msg", formError.getMessage());
            params.putInt("err_code", formError.getErrorCode());
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(mainActivity);
            analytics.logEvent( "advConsent2", params);
        } catch (Throwable unused) {
        }
        AdView adView = this.adView;
        String adId = this.adId;
        mainActivity.loadBannerAd(adView, adId);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The activity must have set consentInformation before this callback fires; checkNotNull
        // throws if it is still null.
        ConsentInformation consentInformation = mainActivity.consentInformation;
        Intrinsics.checkNotNull(consentInformation);
        boolean canRequestAds = consentInformation.canRequestAds();
        AdView adView = this.adView;
        String adId = this.adId;
        if (canRequestAds) {
            mainActivity.loadBannerAd(adView, adId);
        } else {
            // The same activity, ad view and ad id are passed on, so the banner loaded after
            // dismissal matches the direct path.
            ConsentDismissListener consentDismissListener = new ConsentDismissListener(mainActivity, this.adView, this.requireConsent, this.adId);
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, consentDismissListener);
        }
    }
}
