/*
 * Routes a click on the dialog to one of two actions. The no button runs the fixed
 * MARK_SUGGESTED_CLICKED task, and any other view runs the ActionRunner passed in.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ActionSwapDialogListener extends MineAlertDialog.MineAlertListener {

    /**
     * Set by the constructor to a SettingsTask constant rather than taken from the caller.
     */
    public final functions.Action noAction;

    public final functions.Action yesAction;

    public ActionSwapDialogListener(app.ui.listeners.ActionRunner actionRunner) {
        this.noAction = app.lock.SettingsTask.MARK_SUGGESTED_CLICKED;
        this.yesAction = actionRunner;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // The no branch dismisses before invoking its task, while the other branch invokes first
        // and dismisses after, so only the yes action runs with the dialog still open.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
            this.noAction.invoke();
        } else {
            this.yesAction.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
