/*
 * Gives a view a rounded-rectangle outline whose width, height and corner radius are fixed at
 * construction, ignoring the view's own size.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.jvm.internal.Intrinsics;


public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float cornerRadius;
    public final int height;
    public final int width;

    public RoundRectOutlineProvider(int width, int height, float cornerRadius) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        // The box starts at the view's top-left corner; width 200, height 100 and cornerRadius 16f
        // yield a 200x100 rectangle with 16-pixel corners.
        outline.setRoundRect(0, 0, this.width, this.height, this.cornerRadius);
    }
}
