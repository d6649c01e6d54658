/*
 * Listener that treats bottomBtn1 as cancel and any other view as confirm. On confirm it closes
 * the dialog and then runs the OpenPatternPinFromActivity action.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ReverseActionListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action action;

    public ReverseActionListener(app.forgetpassword.OpenPatternPinFromActivity openPatternPinFromActivity) {
        this.action = openPatternPinFromActivity;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // Compared against bottomBtn1 rather than noButton, so the dialog's cancel control has to
        // be that button.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.bottomBtn1)) {
            mineAlertDialog.dismiss();
        } else {
            // Dismiss comes first, so the action runs with this dialog already closed.
            mineAlertDialog.dismiss();
            this.action.invoke();
        }
    }
}
