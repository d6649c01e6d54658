/*
 * Connects a confirmation dialog to a cache-clear action given at construction and typed as a
 * general no-argument Action.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * The no button only dismisses. Any other view runs the cache-clear action before dismissing.
 */
public final class CacheClearDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public CacheClearDialogListener(app.cache.CacheClearAction cacheClearAction) {
        this.action = cacheClearAction;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            // The action runs while the dialog is still shown; if it throws, dismiss below is
            // never reached and the dialog stays open.
            this.action.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
