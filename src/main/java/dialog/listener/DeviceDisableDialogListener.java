/*
 * Confirmation listener that runs a Kotlin Function0 when any view other than the no button is
 * clicked, then closes the dialog. DialogPresenter.showDeviceDisableDialog builds it with the
 * caller's function.
 */
package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceDisableDialogListener extends MineAlertDialog.MineAlertListener {

    public final kotlin.jvm.functions.Function0 action;

    public DeviceDisableDialogListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            // The function's return value is ignored, and it runs before the dialog is dismissed.
            this.action.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
