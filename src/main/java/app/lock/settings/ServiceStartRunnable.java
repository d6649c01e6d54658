/*
 * Delayed task that starts the lock service through AppLockManager.startLockService;
 * scheduleLockService posts it 1 s after stopping the service.
 */
package app.lock.settings;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceStartRunnable implements Runnable {
    public final int way;
    public final AppLockManager manager;
    public final Context context;

    public ServiceStartRunnable(AppLockManager manager, Context context, int way) {
        this.way = way;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        int way = this.way;
        Context context = this.context;
        AppLockManager manager = this.manager;
        // Every way value leads to the same start call; the manager is only null-checked and is
        // not otherwise used.
        switch (way) {
            case 0:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                AppLockManager.startLockService(context);
                return;
            default:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                AppLockManager.startLockService(context);
                return;
        }
    }

}
