/*
 * Waits for the Google Mobile Ads SDK to finish initializing, then acts for the caller that built
 * the listener. Kinds 0 and 1 both load a default ad request into the given AdView. Any other kind
 * only sets ThemesActivity.adsInitialized to true. The target is typed as KeyEvent.Callback so
 * that one field can hold either a view or an activity.
 */
package app.ui.listeners;

import android.view.KeyEvent;

import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Google Mobile Ads SDK finished initializing -- loads the banner (kinds 0 and 1) or marks
 * ThemesActivity's ads as initialized.
 */
public final class InitializationListener implements OnInitializationCompleteListener {

    // Which callsite this listener serves.
    public final int kind;
    /**
     * Must be an AdView when kind is 0 or 1 and a ThemesActivity otherwise; a mismatch throws
     * ClassCastException at the cast.
     */
    public final KeyEvent.Callback target;

    public InitializationListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Cases 0 and 1 run identical code, so either kind gives the same behaviour.
        switch (this.kind) {
            case 0: {
                AdView adView = (AdView) this.target;
                Intrinsics.checkNotNullParameter(adView, "$adView");
                Intrinsics.checkNotNullParameter(initializationStatus, "it");
                // A request built with no targeting or extras.
                AdRequest adRequest = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
                adView.loadAd(adRequest);
                return;
            }
            case 1: {
                AdView adView = (AdView) this.target;
                Intrinsics.checkNotNullParameter(adView, "$adView");
                Intrinsics.checkNotNullParameter(initializationStatus, "it");
                AdRequest adRequest = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
                adView.loadAd(adRequest);
                return;
            }
            default: {
                ThemesActivity themesActivity = (ThemesActivity) this.target;
                Intrinsics.checkNotNullParameter(themesActivity, "this$0");
                Intrinsics.checkNotNullParameter(initializationStatus, "initializationStatus");
                // Only the flag is set here; no ad is requested in this branch.
                themesActivity.adsInitialized = true;
                return;
            }
        }
    }
}
