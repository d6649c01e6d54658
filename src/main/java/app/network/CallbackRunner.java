package app.network;


import functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one callback on the thread it is posted to. Kind 0 invokes the success action; 1 and every
 * other value invoke the failure action.
 */
public final class CallbackRunner implements Runnable {
    public final int kind;
    public final Action callback;

    public CallbackRunner(Action callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Action action = this.callback;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(action, "$onSuccess");
                action.invoke();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(action, "$onFailed");
                action.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(action, "$onFailed");
                action.invoke();
                break;
        }
    }
}
