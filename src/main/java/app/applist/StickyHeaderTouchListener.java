package app.applist;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import android.util.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes touches on the pinned header to its view, which is drawn over the list and is not one of
 * its children.
 */
public final class StickyHeaderTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final StickyHeaderDecoration owner;

    public StickyHeaderTouchListener(StickyHeaderDecoration stickyHeaderDecoration) {
        this.owner = stickyHeaderDecoration;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int bottom;
        boolean intercept;
        View view;
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        // Only ACTION_DOWN (0) decides interception. y is taken below the top padding, where the
        // header is drawn. With no cached header the bottom is 0, so only touches at y <= 0 are taken.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float y = motionEvent.getY() - recyclerView.getPaddingTop();
            Pair downloadItem = this.owner.stickyHeader;
            if (downloadItem == null || (viewHolder = (RecyclerView.ViewHolder) downloadItem.second) == null || (view = viewHolder.itemView) == null) {
                bottom = 0;
            } else {
                bottom = view.getBottom();
            }
            // touches that land on the pinned header are taken over
            if (y >= 0 && y <= ((float) bottom)) {
                intercept = true;
            } else {
                intercept = false;
            }
            if (intercept) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        Log.d("touchssss1", motionEvent.toString());
        Pair downloadItem = this.owner.stickyHeader;
        // The header view was laid out at 0,0 and is drawn below the top padding, so events are
        // moved up by the padding while it gets them.
        if (!(downloadItem == null || (viewHolder = (RecyclerView.ViewHolder) downloadItem.second) == null || (view = viewHolder.itemView) == null)) {
            motionEvent.offsetLocation(0, -recyclerView.getPaddingTop());
            view.dispatchTouchEvent(motionEvent);
            motionEvent.offsetLocation(0, recyclerView.getPaddingTop());
        }
        super.onTouchEvent(recyclerView, motionEvent);
    }
}
