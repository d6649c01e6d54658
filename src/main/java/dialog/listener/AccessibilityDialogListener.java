/*
 * Reacts to a click in the accessibility prompt: confirming sends the user to the system
 * accessibility settings screen, started from the context given at construction.
 */
package dialog.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * The no button only dismisses. Any other clicked view counts as confirmation.
 */
public final class AccessibilityDialogListener extends MineAlertDialog.MineAlertListener {

    public final Context context;

    public AccessibilityDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // areEqual falls back to equals, which for views is identity, so only the exact no-button
        // instance counts as declining.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.noButton)) {
            mineAlertDialog.dismiss();
        } else {
            // If a lock manager is present, it is suspended before the accessibility settings
            // screen is started.
            app.lock.settings.AppLockManager appLockManager = AppLockManager.instance;
            if (appLockManager != null) {
                app.lock.settings.AppLockManager.extendGrace(appLockManager);
            }
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            // No FLAG_ACTIVITY_NEW_TASK is added, which Android accepts only when context is an
            // Activity.
            this.context.startActivity(intent);
            mineAlertDialog.dismiss();
        }
    }
}
