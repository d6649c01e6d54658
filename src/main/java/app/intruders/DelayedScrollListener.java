/*
 * Debounces RecyclerView scrolling so that the runnable runs once, 200 ms after the last scroll
 * event, and not on every event.
 */
package app.intruders;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;
import app.lock.SwitchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedScrollListener extends RecyclerView.OnScrollListener {

    public final Handler handler;

    public final Runnable runnable;

    public DelayedScrollListener(
            Handler handler,
            SwitchRunnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        // Cancelling the pending run first means each new scroll event pushes the single pending
        // run another 200 ms later.
        this.handler.removeCallbacks(this.runnable);

        // Keep trying until the runnable is queued.
        while (true) {

            // postDelayed returns false when the message cannot be queued, for example while the
            // handler's looper is quitting.
            if (!this.handler.postDelayed(this.runnable, 200L)) {
                continue;
            }

            return;
        }

    }
}
