/*
 * Click listener that closes an image viewer. kind is stored, but every value, 0 or any other,
 * leads to the same null check and dismiss.
 */
package dialog.listener;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ViewerDismissClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * The viewer to close. It is checked for null on every click, so a null viewer makes the click
     * throw instead of being ignored.
     */
    public final com.stfalcon.imageviewer.StfalconImageViewer viewer;

    /**
     * The constructor takes the viewer before kind, the reverse of the field order.
     */
    public ViewerDismissClickListener(com.stfalcon.imageviewer.StfalconImageViewer themeViewer, int kind) {
        this.kind = kind;
        this.viewer = themeViewer;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        com.stfalcon.imageviewer.StfalconImageViewer themeViewer = this.viewer;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(themeViewer, "$viewer");
                themeViewer.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(themeViewer, "$viewer");
                themeViewer.dismiss();
                return;
        }
    }
}
