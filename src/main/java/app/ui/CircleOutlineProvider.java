/*
 * Gives a view a round outline whose size comes only from radius, not from the view's bounds.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.jvm.internal.Intrinsics;


public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final int radius;

    public CircleOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        int radius = this.radius;
        // The square spans 2*radius from the top-left corner; radius 24 gives a 48x48 box with
        // corner radius 24, which is a full circle.
        outline.setRoundRect(0, 0, radius * 2, radius * 2, radius);
    }
}
