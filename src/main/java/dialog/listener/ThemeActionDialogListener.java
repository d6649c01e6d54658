package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button only dismisses. Any other view runs the theme action, then dismisses.
 */
public final class ThemeActionDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public ThemeActionDialogListener(app.theme.ThemeItemAction themeItemAction) {
        this.action = themeItemAction;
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
