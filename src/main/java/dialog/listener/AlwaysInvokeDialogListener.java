/*
 * Click listener that ignores which view was pressed: every click runs the stored BackgroundTask
 * and then closes the dialog.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class AlwaysInvokeDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public AlwaysInvokeDialogListener(app.lock.BackgroundTask backgroundTask) {
        this.action = backgroundTask;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // No button check is made, so the no button also triggers the action, and the action runs
        // before the dialog is dismissed.
        this.action.invoke();
        mineAlertDialog.dismiss();
    }
}
