package dialog.listener;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * The no button runs MARK_SUGGESTED_RECOVERY_CLICKED. Any other view runs the supplied runner.
 * Both paths then dismiss.
 */
public final class TwoButtonDialogListener extends MineAlertDialog.MineAlertListener {

    public final functions.Action yesAction;

    public final functions.Action noAction;

    public TwoButtonDialogListener(app.ui.listeners.ActionRunner actionRunner) {
        this.yesAction = app.lock.SettingsTask.MARK_SUGGESTED_RECOVERY_CLICKED;
        this.noAction = actionRunner;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            this.yesAction.invoke();
            mineAlertDialog.dismiss();
        } else {
            this.noAction.invoke();
            mineAlertDialog.dismiss();
        }
    }
}
