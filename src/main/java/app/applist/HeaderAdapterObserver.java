/*
 * Drops the decoration's cached sticky header when the adapter reports a full data change, so the
 * next draw builds and binds it again.
 */
package app.applist;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final StickyHeaderDecoration owner;

    public HeaderAdapterObserver(StickyHeaderDecoration stickyHeaderDecoration) {
        this.owner = stickyHeaderDecoration;
    }

    @Override
    public final void onChanged() {
        this.owner.stickyHeader = null;
    }
}
