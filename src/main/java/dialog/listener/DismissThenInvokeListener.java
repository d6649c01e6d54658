/*
 * Confirmation listener whose yes path closes the dialog first and only then runs the stored
 * BackgroundTask; the no button only closes it.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissThenInvokeListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public DismissThenInvokeListener(app.lock.BackgroundTask backgroundTask) {
        this.action = backgroundTask;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            // Dismissing first means the action runs after the dialog is gone, the reverse of the
            // confirm listeners that invoke before dismissing.
            mineAlertDialog.dismiss();
            this.action.invoke();
        }
    }
}
