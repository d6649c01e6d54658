/*
 * Draws nothing itself; it only hooks AdvView's touch handling up while attached and drops that
 * hook once the view is removed from its parent.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;

import com.cylanex.manager.services.annotation.JAdvertise;

/**
 * Banner for an ad whose type this SDK cannot draw: no content of its own, but it still takes part
 * in the rotation, the show report and the tap (AdvView).
 */
public class emptyAdvview extends AdvView {

    public emptyAdvview(Context context, JAdvertise advertise, boolean isfrombanner) {
        super(context, advertise);
        this.isfrombanner = isfrombanner;
        setClickable(true);
        // Passing this requires AdvView to be a View.OnTouchListener; touches on this view then go
        // to AdvView's own handling.
        setOnTouchListener(this);
    }

    @Override
    public void doJobsAfterRemoveFromParent() {
        setOnTouchListener(null);
    }
}
