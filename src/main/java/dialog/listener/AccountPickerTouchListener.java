/*
 * Starts the account picker when a finger lifts off the view: the stored launcher is invoked with
 * a new AccountNameCallback built from the presenter and the value 6.
 */
package dialog.listener;

import android.view.MotionEvent;
import android.view.View;

import app.recovery.AccountNameCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Consumes every touch event. It acts only on the first ACTION_UP.
 */
public final class AccountPickerTouchListener implements View.OnTouchListener {

    public final kotlin.jvm.functions.Function1 callback;

    public final DialogPresenter presenter;

    public AccountPickerTouchListener(app.recovery.AccountPickerLauncher accountPickerLauncher, DialogPresenter dialogPresenter) {
        // The launcher is kept under the general Function1 type; onTouch calls it only through
        // invoke with one argument.
        this.callback = accountPickerLauncher;
        this.presenter = dialogPresenter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean isActionUp = false;
        kotlin.jvm.functions.Function1 getAccount = this.callback;
        Intrinsics.checkNotNullParameter(getAccount, "$getAccount");
        DialogPresenter dialogPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(dialogPresenter, "this$0");
        // Action value 1 is MotionEvent.ACTION_UP. A null event is ignored.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            isActionUp = true;
        }
        if (isActionUp) {
            getAccount.invoke(new AccountNameCallback(dialogPresenter, 6));
            // Removing the listener makes the callback run at most once per installation.
            if (view != null) {
                view.setOnTouchListener(null);
            }
        }
        // Returning true for every event keeps the view's own onTouchEvent from running, so a
        // click listener on the same view never fires.
        return true;
    }
}
