/*
 * Stand-in for Google Mobile Ads' AdView (not served by the registry).
 * A real Android view (an empty FrameLayout) so the app can add it to its banner containers.
 * It keeps the ad size and ad unit id the app sets; loadAd loads nothing, since there is no ad
 * service here, and the app sets no ad listener to tell.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * The SDK throws IllegalStateException when the ad size is set a second time; this stub just
     * replaces it.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("AdView", "No ad service here: nothing loaded for ad unit '" + adUnitId + "'");
    }
}
