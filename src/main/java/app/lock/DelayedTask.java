package app.lock;

import android.content.ComponentName;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d;
import com.lanvazo.lock.applockerpro.models.Application;

import app.lock.settings.LockOverlayListener;

/**
 * Kinds 0 and 1 run on a thread of their own when the recents screen opens while "Recent apps" is locked:
 * they wait for the screen to come up, then hand the recents pseudo-package to the lock decision (0 from
 * the accessibility service, 1 from the lock service). Kind 4 runs on the main thread and closes the
 * window-mode lock.
 */
public final class DelayedTask implements Runnable {
    private final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            LockOverlayListener overlay = c_2.d_2;
            if (overlay != null) overlay.onAppLeft();
            return;
        }
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ignored) {
        }
        if (d.i != null) {
            d.i.onForeground(new ComponentName(Application.RECENT_APP_PACKAGE, ""));
        }
    }
}
