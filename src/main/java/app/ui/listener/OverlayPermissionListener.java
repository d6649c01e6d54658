package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d;
import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity;
import com.cylanex.minealertdialog.MineAlertDialog;

import app.lock.settings.AppLockManager;

public final class OverlayPermissionListener extends MineAlertDialog.MineAlertListener {
   public final PermissionActivity activity;

   public OverlayPermissionListener(PermissionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void itemClicked(MineAlertDialog parent, View clickedView) {
      c_2.m(parent, "parent");
      c_2.m(clickedView, "clickedView");
      // resetState runs only when d.i is non-null.
      AppLockManager lockManager = d.i;
      if (lockManager != null) {
         AppLockManager.extendGrace(lockManager);
      }

      PermissionActivity activity = this.activity;
      // The intent names this package, so the overlay settings screen opens for this app, and it
      // goes through settingsLauncher instead of startActivity.
      Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
      activity.settingsLauncher.launch(intent);
      parent.dismiss();
      // retryCounter is set to 1 on every click, not incremented.
      activity.retryCounter = 1;
   }
}
