/*
 * Yes/no dialog listener whose two actions are fixed SettingsTask constants, so the no-argument
 * constructor needs no input from its caller.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * The no button runs RESET_DIALOG_FLAGS. Any other view runs SET_WINDOW_LOCK_MODE. The dialog
 * is dismissed after either one.
 */
public final class TwoActionDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action noAction;

    public final functions.Action yesAction;

    /**
     * Both fields are final and assigned only here, so a listener's behaviour cannot change after
     * construction.
     */
    public TwoActionDialogListener() {
        app.lock.SettingsTask resetDialogFlags = app.lock.SettingsTask.RESET_DIALOG_FLAGS;
        app.lock.SettingsTask setWindowLockMode = app.lock.SettingsTask.SET_WINDOW_LOCK_MODE;
        this.noAction = resetDialogFlags;
        this.yesAction = setWindowLockMode;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // In both branches the task runs before dismiss, so the dialog is still showing while the
        // SettingsTask executes. An exception from the task leaves the dialog open.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            this.noAction.invoke();
            mineAlertDialog.dismiss();
        } else {
            this.yesAction.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
