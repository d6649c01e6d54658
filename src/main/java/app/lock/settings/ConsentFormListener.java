/*
 * Called when the consent form closes. It logs any form error as "code: message" under the
 * "MainActivity" tag and, with or without an error, asks the presenter to load the banner into the
 * stored AdView.
 */
package app.lock.settings;

import android.app.Activity;
import android.util.Log;

import com.cylanex.manager.views.baners.AdView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final LockScreenPresenter owner;
    public final Activity activity;
    public final AdView adView;
    public final String adUnitKey;

    public ConsentFormListener(LockScreenPresenter presenter, Activity activity, AdView adView, boolean consentFlag, String adUnitKey) {
        this.owner = presenter;
        this.activity = activity;
        this.adView = adView;
        this.adUnitKey = adUnitKey;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        LockScreenPresenter presenter = this.owner;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AdView adView = this.adView;
        String adUnitKey = this.adUnitKey;
        // A form error does not stop the banner; both branches load it with the same arguments.
        if (formError != null) {
            String format = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            Log.w("MainActivity", format);
            presenter.loadBannerAd(activity, adView, adUnitKey);
        } else {
            presenter.loadBannerAd(activity, adView, adUnitKey);
        }
    }
}
