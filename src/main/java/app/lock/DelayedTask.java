/*
 * A Runnable whose action depends on kind. Kind 4 tells the current lock overlay, if any, that the
 * user has left the app. Every other kind waits 300 ms, then passes a ComponentName with the
 * recents pseudo-package to AppLockManager, if an instance exists.
 */
package app.lock;

import android.content.ComponentName;

import com.lanvazo.lock.applockerpro.models.Application;

import app.lock.settings.LockOverlayListener;
import app.lock.settings.AppLockManager;
import com.lanvazo.lock.applockerpro.utils.AppUtils;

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
        // Only kind 4 takes this branch; kinds 0 and 1, and any other value, fall through to the
        // sleep and the recents check.
        if (kind == 4) {
            LockOverlayListener overlay = AppUtils.lockOverlay;
            if (overlay != null) overlay.onAppLeft();
            return;
        }
        try {
            // This blocks the calling thread for 300 ms, which is why kinds 0 and 1 must not run
            // on the main thread. An interrupt cuts the wait short and the check still runs.
            Thread.sleep(300L);
        } catch (InterruptedException ignored) {
        }
        if (AppLockManager.instance != null) {
            // The class name is left empty, since only the recents pseudo-package is needed.
            AppLockManager.instance.onForeground(new ComponentName(Application.RECENT_APP_PACKAGE, ""));
        }
    }
}
