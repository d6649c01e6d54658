/*
 * Forces the pinned header to be measured again whenever the list view's size changes, by clearing
 * the cached header held in its StickyHeaderDecoration.
 */
package app.applist;

import android.view.View;

/**
 * Drops the cached pinned header when the list's bounds change, so onDrawOver measures it again
 * against the new width.
 */
public final class HeaderLayoutListener implements View.OnLayoutChangeListener {
    public final StickyHeaderDecoration owner;

    public HeaderLayoutListener(StickyHeaderDecoration stickyHeaderDecoration) {
        this.owner = stickyHeaderDecoration;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height counts: a list moved from left 0 to left 40 with its
        // width still 1080 keeps the cached header.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            this.owner.stickyHeader = null;
        }
    }
}
