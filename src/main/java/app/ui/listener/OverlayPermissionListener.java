/*
 * Handles a click in a dialog by sending the user to the system screen where this app can be
 * allowed to draw over other apps. The Intent carries a "package:" URI with this app's package
 * name, so the screen opens for this app. The lock manager's grace is extended first, and only
 * when an instance exists. The dialog is then dismissed and the activity's retry counter is set to
 * 1.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity;
import com.cylanex.minealertdialog.MineAlertDialog;

import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionListener extends MineAlertDialog.MineAlertListener {
   public final PermissionActivity activity;

   public OverlayPermissionListener(PermissionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void itemClicked(MineAlertDialog parent, View clickedView) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(clickedView, "clickedView");
      // extendGrace runs only when the lock manager is non-null.
      AppLockManager lockManager = AppLockManager.instance;
      if (lockManager != null) {
         AppLockManager.extendGrace(lockManager);
      }

      PermissionActivity activity = this.activity;
      Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
      // Launched through the activity's settingsLauncher rather than startActivity, so any
      // handling of the user's return belongs to whatever that launcher was registered with in the
      // activity.
      activity.settingsLauncher.launch(intent);
      parent.dismiss();
      activity.retryCounter = 1;
   }
}
