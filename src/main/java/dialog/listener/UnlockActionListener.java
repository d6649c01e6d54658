package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button only dismisses. Any other view runs the cache-clear action before dismissing.
 */
public final class UnlockActionListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public UnlockActionListener(app.cache2.CacheClearAction cacheClearAction) {
        this.action = cacheClearAction;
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
