/*
 * Wraps one banner load as a Runnable. When run, it builds a default AdRequest and passes it to
 * the stored AdView. Both switch branches do exactly the same work.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import kotlin.jvm.internal.Intrinsics;

/** A tiny "go load the banner" Runnable. */
public final class LoadAdRunnable implements Runnable {

    // Which callsite this Runnable serves.
    public final int kind;
    public final AdView adView;

    public LoadAdRunnable(AdView adView, int kind) {
        this.kind = kind;
        this.adView = adView;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls to the default branch, so no value is rejected.
        switch (this.kind) {
            case 0: {
                AdView adView = this.adView;
                // Throws if the ad view is null, before a request is built.
                Intrinsics.checkNotNullParameter(adView, "$adView");
                AdRequest adRequest = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
                adView.loadAd(adRequest);
                return;
            }
            default: {
                AdView adView = this.adView;
                Intrinsics.checkNotNullParameter(adView, "$adView");
                AdRequest adRequest = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
                adView.loadAd(adRequest);
            }
        }
    }
}
