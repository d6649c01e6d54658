package dialog.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;

/**
 * The no button only dismisses. Any other clicked view counts as confirmation.
 */
public final class SettingsDialogListener extends MineAlertDialog.MineAlertListener {

    public final Context context;

    public SettingsDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        com.bumptech.glide.c_2.m(mineAlertDialog, "parent");
        com.bumptech.glide.c_2.m(view, "clickedView");
        if (com.bumptech.glide.c_2.c(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            // If a lock manager is present, it is suspended before the accessibility settings
            // screen is started.
            app.lock.settings.AppLockManager appLockManager = com.bumptech.glide.d.i;
            if (appLockManager != null) {
                app.lock.settings.AppLockManager.extendGrace(appLockManager);
            }
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            Context context = this.context;
            context.startActivity(intent);
            mineAlertDialog.dismiss();
        }
    }
}
