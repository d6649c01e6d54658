/*
 * Base for interstitial content views, laid out top to bottom; a static factory maps an ad's type
 * to the concrete view, and subclasses inherit AdvView's handling of the ad.
 */
package com.cylanex.manager.views.interstitialViews.views;

import android.content.Context;

import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.baners.views.AdvView;

/** Content of an interstitial ad (InterstitialAd); getRightAdvView picks the kind for the ad. */
public abstract class InterstitialView extends AdvView {

    public InterstitialView(Context context, JAdvertise advertise) {
        super(context, advertise);
        setOrientation(VERTICAL);
    }

    /**
     * Advtype 1 (URL) or 6 (HTML) gives a web page, 2 a picture, 3 a picture with text. Other
     * types (4, an outside network's ad) are not supported here.
     */
    public static AdvView getRightAdvView(JAdvertise advertise, Context context) {
        // The ad must carry adv_info; the type is read from it both here and again for the error
        // message.
        switch (advertise.getAdv_info().getAdvtype()) {
            case JAdvertise.INTERSTITIAL_TYPE_HTML_URL:
            case JAdvertise.INTERSTITIAL_TYPE_HTML_CONTENT:
                return new HtmlView(context, advertise);
            case JAdvertise.INTERSTITIAL_TYPE_IMAGE:
                return new PictureView(context, advertise);
            case JAdvertise.INTERSTITIAL_TYPE_IMAGE_TEXT:
                return new PictureTextView(context, advertise);
            default:
                // Any other type, 4 included, ends in IllegalArgumentException, so callers must
                // filter ads first or catch it.
                throw new IllegalArgumentException("unsupported interstitial type " + advertise.getAdv_info().getAdvtype());
        }
    }

    /** The view stops taking touches once it left its popup. */
    @Override
    public void doJobsAfterRemoveFromParent() {
        setOnTouchListener(null);
    }
}
