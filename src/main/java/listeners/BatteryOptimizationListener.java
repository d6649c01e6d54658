/*
 * Handles the battery-optimisation dialog for PermissionActivity. It records the prompt time and
 * closes the dialog. It then either launches the system exemption request through the activity's
 * settingsLauncher or moves on to openAutoStartSettings.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;

import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * The battery-optimisation step of the permission chain. Either answer stores when it was asked, so it is
 * asked again only two days later; yes opens the system's exemption request for this app, no goes on to the
 * auto-start step.
 */
public final class BatteryOptimizationListener extends MineAlertDialog.MineAlertListener {
    public final PermissionActivity activity;

    public BatteryOptimizationListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void itemClicked(MineAlertDialog parent, View clickedView) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(clickedView, "clickedView");
        // Stored before the branch, so the time is saved whatever was clicked.
        Settings.setSetting(MSettings.KEYS.BATTERY_OPTIMIZATION_SHOW_TIME.key(), System.currentTimeMillis(), activity);
        parent.dismiss();
        // Compared by identity, so any view other than yesButton, not only the no button, takes
        // the auto-start path.
        if (clickedView == parent.mainView.yesButton) {
            AppLockManager lockManager = AppLockManager.instance;
            if (lockManager != null) {
                AppLockManager.extendGrace(lockManager);
            }
            // The data Uri is "package:" followed by this app's own package name, which names the
            // app the exemption is asked for.
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:" + activity.getPackageName()));
            activity.settingsLauncher.launch(intent);
            activity.retryCounter = 1;
        } else {
            activity.openAutoStartSettings();
        }
    }
}
