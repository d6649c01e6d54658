/*
 * Starts the ad-consent flow for the lock-screen banner. It fetches the consent information,
 * stores it on the presenter for the listeners, and continues on the main thread. If ads may
 * already be requested, it loads the banner with the fixed ad unit key. Otherwise it asks for a
 * consent-info update through ConsentInfoListener.
 */
package app.lock.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylanex.manager.views.baners.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentRunnable implements Runnable {
    public final LockScreenPresenter owner;
    public final Context context;
    public final AdView adView;
    public final boolean consentFlag;
    public final String adUnitKey;

    public ConsentRunnable(LockScreenPresenter presenter, Context context, AdView adView) {
        this.consentFlag = false;
        // Fixed key passed to loadBannerAd for the banner on the lock screen.
        this.adUnitKey = "ad_banner_onlock_id";
        this.owner = presenter;
        this.context = context;
        this.adView = adView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LockScreenPresenter presenter = this.owner;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        // Stored on the presenter because ConsentInfoListener reads it from there later.
        presenter.consentInformation = consentInformation;
        Intrinsics.checkNotNull(consentInformation);
        // This runs on a worker thread; the banner's views are added on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> request(consentInformation));
    }

    private void request(ConsentInformation consentInformation) {
        AdView adView = this.adView;
        LockScreenPresenter presenter = this.owner;
        if (consentInformation.canRequestAds()) {
            presenter.loadBannerAd(context, adView, adUnitKey);
            return;
        }     
        // Requests are tagged as not being for users under the age of consent.
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        // The update request needs an Activity; with any other context no banner load is started
        // on this path.
        if (context instanceof Activity) {
            ConsentInformation consentInformation2 = presenter.consentInformation;
            Intrinsics.checkNotNull(consentInformation2);
            consentInformation2.requestConsentInfoUpdate((Activity) context, parameters, new ConsentInfoListener(presenter, context, adView, consentFlag, adUnitKey), new ConsentInfoListener(presenter, context, adView, consentFlag, adUnitKey));
        }
    }
}
