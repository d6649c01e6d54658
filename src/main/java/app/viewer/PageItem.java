/*
 * The base type of the viewer's pages. bound and position stay mutable so that a pooled page can
 * be reattached at another position.
 */
package app.viewer;

import android.view.View;

/** One page of the image viewer's pager: its view, whether it is bound to a page now, and at which position. */
public abstract class PageItem {
    public final View view;
    public boolean bound;
    public int position;

    public PageItem(View view) {
        this.view = view;
    }
}
