/*
 * Tracks whether the popup is up in its own flag: show() sets it and newdismis() clears it, each
 * only after the parent's call has returned.
 */
package com.cylanex.manager.views;

import android.content.Context;

import com.cylanex.manager.views.interstitialViews.views.ParentPopUpWindow;

/**
 * The SDK's popup (interstitial ads, the badge list): a ParentPopUpWindow that knows whether it
 * is showing.
 */
public abstract class customDialog extends ParentPopUpWindow {

    private boolean showing = false;

    public customDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Set only after super.show() returns, so an exception thrown there leaves the flag false.
        showing = true;
    }

    @Override
    public void newdismis() {
        super.newdismis();
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
