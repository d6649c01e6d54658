package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * Runs the action and then dismisses, for any view other than the no button.
 */
public final class ConfirmActionListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public ConfirmActionListener(functions.Action action) {
        this.action = action;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            functions.Action action = this.action;
            action.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
