package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * Here cancel is bottomBtn1. Any other view dismisses first, so the pattern/PIN screen opens after
 * the dialog closes.
 */
public final class ReverseActionListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public ReverseActionListener(app.forgetpassword.OpenPatternPinFromActivity openPatternPinFromActivity) {
        this.action = openPatternPinFromActivity;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.bottomBtn1)) {
            mineAlertDialog.dismiss();
        } else {
            mineAlertDialog.dismiss();
            functions.Action action = this.action;
            action.invoke();
        }
    }
}
