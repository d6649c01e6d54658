package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button only dismisses. Any other view runs the action, then dismisses.
 */
public final class DeviceDisableDialogListener extends MineAlertDialog.MineAlertListener {

    public final kotlin.jvm.functions.Function0 action;

    public DeviceDisableDialogListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            kotlin.jvm.functions.Function0 action = this.action;
            action.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
