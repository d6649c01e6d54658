/*
 * Receives the result of the consent-info request made in ConsentRunnable; one instance is
 * registered for success and another for failure. On failure it logs the error, reports it to
 * Firebase Analytics and loads the banner anyway. On success it loads the banner if ads may be
 * requested, and otherwise shows the consent form, whose dismissal is handled by
 * ConsentFormListener.
 */
package app.lock.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cylanex.manager.views.baners.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final LockScreenPresenter owner;
    public final Context context;
    public final AdView adView;
    public final boolean consentFlag;
    public final String adUnitKey;

    public ConsentInfoListener(LockScreenPresenter presenter, Context context, AdView adView, boolean consentFlag, String adUnitKey) {
        this.owner = presenter;
        this.context = context;
        this.adView = adView;
        this.consentFlag = consentFlag;
        this.adUnitKey = adUnitKey;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        LockScreenPresenter presenter = this.owner;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(formError, "requestConsentError");
        try {
            String format = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            Log.w("MainActivity", format);
            Bundle bundle = new Bundle();
            bundle.putString("err_msg", formError.getMessage());
            bundle.putInt("err_code", formError.getErrorCode());
            // The event "advConsent2" carries the error message as "err_msg" and the code as
            // "err_code".
            FirebaseAnalytics.getInstance(context).logEvent("advConsent2", bundle);
        } catch (Throwable ignored) {
        }
        presenter.loadBannerAd(context, adView, adUnitKey);
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        AdView adView = this.adView;
        boolean consentFlag = this.consentFlag;
        String adUnitKey = this.adUnitKey;
        LockScreenPresenter presenter = this.owner;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // Reads the instance ConsentRunnable stored on the presenter; it must be set before this
        // callback, or checkNotNull throws.
        ConsentInformation consentInformation = presenter.consentInformation;
        Intrinsics.checkNotNull(consentInformation);
        if (consentInformation.canRequestAds()) {
            presenter.loadBannerAd(context, adView, adUnitKey);
        } else {
            // The cast to Activity holds because ConsentRunnable registers this listener only when
            // its context is an Activity.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context, new ConsentFormListener(presenter, (Activity) context, adView, consentFlag, adUnitKey));
        }
    }
}
