/*
 * Executor that runs every task by posting it to the wrapped Handler, so tasks run on that
 * handler's thread in post order.
 */
package app.lock.settings;

import android.os.Handler;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class HandlerExecutor implements Executor {
    public final Handler mHandler;

    public HandlerExecutor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        Handler handler = this.mHandler;
        Intrinsics.checkNotNullParameter(handler, "$mHandler");
        handler.post(runnable);
    }
}
