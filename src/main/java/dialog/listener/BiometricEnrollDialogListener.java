/*
 * On confirm, sends the user to the system biometric enrollment screen restricted to strong
 * biometrics; the no button only closes the dialog. Before launching, extendGrace is called on the
 * shared AppLockManager instance when one exists.
 */
package dialog.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.biometric.BiometricManager;

import com.cylanex.minealertdialog.MineAlertDialog;
import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricEnrollDialogListener extends MineAlertDialog.MineAlertListener {

    /**
     * Used to launch the settings activity, so it has to be a context that can start activities.
     */
    public final Context context;

    public BiometricEnrollDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            Context context = this.context;
            // Fails at once if the stored context is null, before extendGrace or the launch.
            Intrinsics.checkNotNullParameter(context, "context");
            // startActivity throws ActivityNotFoundException when no activity handles the action.
            // The catch logs it, and the dialog is still dismissed below.
            try {
                app.lock.settings.AppLockManager appLockManager = AppLockManager.instance;
                if (appLockManager != null) {
                    app.lock.settings.AppLockManager.extendGrace(appLockManager);
                }
                Intent intent = new Intent("android.settings.BIOMETRIC_ENROLL");
                // BIOMETRIC_STRONG limits enrollment to class 3 biometrics.
                intent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", BiometricManager.Authenticators.BIOMETRIC_STRONG);
                context.startActivity(intent);
            } catch (Throwable error) {
                error.printStackTrace();
            }
            mineAlertDialog.dismiss();
        }
    }
}
