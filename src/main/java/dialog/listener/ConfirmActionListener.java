/*
 * Confirmation listener for a caller-supplied Action. The no button closes the dialog and nothing
 * else, and any other view runs the action and then closes it.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmActionListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public ConfirmActionListener(functions.Action action) {
        this.action = action;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // areEqual compares the clicked view with the dialog's noButton, so that button can never
        // run the action.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            // Dismiss follows invoke, so if the action throws, dismiss is skipped and the dialog
            // stays open.
            this.action.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
