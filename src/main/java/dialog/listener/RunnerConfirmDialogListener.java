package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button only dismisses. Any other view runs the runner, then dismisses.
 */
public final class RunnerConfirmDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public RunnerConfirmDialogListener(app.ui.listeners.ActionRunner actionRunner) {
        this.action = actionRunner;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            this.action.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
