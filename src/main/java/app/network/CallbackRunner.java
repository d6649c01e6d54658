/*
 * Runs one stored callback when executed, so download results can be posted to the main thread
 * through a Handler; every kind checks the callback for null and then invokes it the same way.
 */
package app.network;


import functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunner implements Runnable {
    /**
     * DownloadTask passes 0 after a completed copy, 1 when there is no body or stream, and 2 after
     * an exception.
     */
    public final int kind;
    public final Action callback;

    public CallbackRunner(Action callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(callback, "$onSuccess");
                callback.invoke();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(callback, "$onFailed");
                callback.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(callback, "$onFailed");
                callback.invoke();
                break;
        }
    }
}
