/*
 * Handles a click in a dialog by opening the system Usage Access settings list. The lock manager's
 * grace is extended first, and only when an instance exists. The dialog is then dismissed and the
 * activity's retry counter is set to 1.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity;
import com.cylanex.minealertdialog.MineAlertDialog;

import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

public final class UsageAccessListener extends MineAlertDialog.MineAlertListener {
   public final PermissionActivity activity;

   public UsageAccessListener(PermissionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void itemClicked(MineAlertDialog parent, View clickedView) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(clickedView, "clickedView");
      AppLockManager lockManager = AppLockManager.instance;
      if (lockManager != null) {
         AppLockManager.extendGrace(lockManager);
      }

      // No package URI is added, so the general list opens rather than a page for this app. It is
      // started with plain startActivity, so no result is handled through this listener.
      Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
      PermissionActivity activity = this.activity;
      activity.startActivity(intent);
      parent.dismiss();
      activity.retryCounter = 1;
   }
}
