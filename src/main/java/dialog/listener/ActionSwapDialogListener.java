package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button dismisses and then runs MARK_SUGGESTED_CLICKED. Any other view runs the runner and
 * then dismisses.
 */
public final class ActionSwapDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action noAction;

    public final functions.Action yesAction;

    public ActionSwapDialogListener(app.ui.listeners.ActionRunner actionRunner) {
        this.noAction = app.lock.SettingsTask.MARK_SUGGESTED_CLICKED;
        this.yesAction = actionRunner;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
            this.noAction.invoke();
        } else {
            this.yesAction.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
