/*
 * Builds and shows three confirmation dialogs: accessibility, device disable and biometric
 * enrollment. Each show method dismisses the dialog held in the field, then builds a new one with
 * yes and no buttons, a title and animation asset names. It attaches the matching listener, stores
 * the dialog in the field and shows it. Because the field is replaced on every call, a presenter
 * keeps at most one of its own dialogs on screen.
 */
package dialog.listener;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.lock.app.pro.applockerpro.webmob.R;
import kotlin.jvm.internal.Intrinsics;

public final class DialogPresenter {

    /**
     * Most recent dialog shown by this presenter, or null before the first show. It is read only
     * to dismiss it when the next dialog replaces it.
     */
    public MineAlertDialog dialog;

    /**
     * deactivate picks the wording. true gives the i_want_do_it button with warning_yellow.json
     * and the deactive_accessiblity_desc title, and false gives ok_lets_go with thumbs-up.json and
     * active_accessiblity_desc.
     */
    public final void showAccessibilityDialog(Context context, boolean deactivate) {
        Intrinsics.checkNotNullParameter(context, "context");
        MineAlertDialog mineAlertDialog = this.dialog;
        if (mineAlertDialog != null) {
            mineAlertDialog.dismiss();
        }
        AccessibilityDialogListener accessibilityDialogListener = new AccessibilityDialogListener(context);
        // Only this dialog lays its buttons out horizontally and scales the title animation by
        // 3.0f. Clicks are handled by AccessibilityDialogListener.
        MineAlertDialog alertDialog = new MineAlertDialog(context).enableYesButton(deactivate ? R.string.i_want_do_it : R.string.ok_lets_go, -1, deactivate ? "warning_yellow.json" : "thumbs-up.json").enableNoButton(R.string.cancel, -1, "cancel.json").setTitle(deactivate ? R.string.deactive_accessiblity_desc : R.string.active_accessiblity_desc).setButtonsHorizental().setTitleAnimation("battery.json").setTitleAnimationScale(3.0f).setListener(accessibilityDialogListener);
        this.dialog = alertDialog;
        if (alertDialog != null) {
            alertDialog.show(false);
        }
    }

    /**
     * action is handed unchanged to DeviceDisableDialogListener and runs only if the user
     * confirms.
     */
    public final void showDeviceDisableDialog(Context context, kotlin.jvm.functions.Function0 action) {
        Intrinsics.checkNotNullParameter(context, "context");
        MineAlertDialog mineAlertDialog = this.dialog;
        if (mineAlertDialog != null) {
            mineAlertDialog.dismiss();
        }
        DeviceDisableDialogListener deviceDisableDialogListener = new DeviceDisableDialogListener(action);
        MineAlertDialog alertDialog = new MineAlertDialog(context).enableYesButton(R.string.i_want_do_it, -1, "warning_yellow.json").enableNoButton(R.string.cancel, -1, "cancel.json").setTitle(R.string.device_disable_warning_dialog).setTitleAnimation("security-shield.json").setListener(deviceDisableDialogListener);
        this.dialog = alertDialog;
        if (alertDialog != null) {
            alertDialog.show(false);
        }
    }

    /**
     * The activity serves both as the dialog's context and as the context that later launches
     * biometric enrollment. Unlike the other two methods, this one makes no null check on its
     * argument.
     */
    public final void showBiometricDialog(FragmentActivity fragmentActivity) {
        MineAlertDialog mineAlertDialog = this.dialog;
        if (mineAlertDialog != null) {
            mineAlertDialog.dismiss();
        }
        BiometricEnrollDialogListener biometricEnrollDialogListener = new BiometricEnrollDialogListener(fragmentActivity);
        MineAlertDialog alertDialog = new MineAlertDialog(fragmentActivity).enableYesButton(R.string.ok_lets_go, -1, "thumbs-up.json").enableNoButton(R.string.cancel, -1, "cancel.json").setTitle(R.string.finger_print_not_registered_desc).setTitleAnimation("fingerprint.json").setListener(biometricEnrollDialogListener);
        this.dialog = alertDialog;
        if (alertDialog != null) {
            alertDialog.show(false);
        }
    }
}
