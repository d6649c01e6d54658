/*
 * Yes/no listener pairing the fixed MARK_SUGGESTED_RECOVERY_CLICKED task for the no button with a
 * caller-supplied ActionRunner for every other view. Both paths close the dialog afterwards.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class TwoButtonDialogListener extends MineAlertDialog.MineAlertListener {

    /**
     * Not a constructor argument; this field is always MARK_SUGGESTED_RECOVERY_CLICKED.
     */
    public final functions.Action noAction;

    public final functions.Action yesAction;

    public TwoButtonDialogListener(app.ui.listeners.ActionRunner actionRunner) {
        this.noAction = app.lock.SettingsTask.MARK_SUGGESTED_RECOVERY_CLICKED;
        this.yesAction = actionRunner;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // Unlike ActionSwapDialogListener, the no branch here runs its task before dismissing.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            this.noAction.invoke();
            mineAlertDialog.dismiss();
        } else {
            this.yesAction.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
