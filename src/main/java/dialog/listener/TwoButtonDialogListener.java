package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button runs MARK_SUGGESTED_RECOVERY_CLICKED. Any other view runs the supplied runner.
 * Both paths then dismiss.
 */
public final class TwoButtonDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action yesAction;

    public final functions.Action noAction;

    public TwoButtonDialogListener(app.ui.listeners.ActionRunner actionRunner) {
        this.yesAction = app.lock.SettingsTask.MARK_SUGGESTED_RECOVERY_CLICKED;
        this.noAction = actionRunner;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.noButton)) {
            this.yesAction.invoke();
            mineAlertDialog.dismiss();
        } else {
            this.noAction.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
