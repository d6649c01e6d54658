/*
 * Handles the camera permission flow through EasyPermissions. requestCameraPermission asks with
 * request code 555. The system result comes back through onRequestPermissionsResult, which
 * forwards it to EasyPermissions. That call then invokes onPermissionsGranted or
 * onPermissionsDenied on this activity. A denial reaches showSettingsDialogIfDenied, which sends
 * the user to the app settings screen when the system will no longer show its own prompt. The
 * granted callback is empty, so subclasses can override it.
 */
package com.lanvazo.lock.applockerpro.ui.activitys;


import androidx.appcompat.app.AppCompatActivity;

import com.lock.app.pro.applockerpro.webmob.R;

import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    public final int permissionRequestCode = 555;

    /**
     * Acts only when CAMERA is among the denied permissions; any other denied list is ignored.
     */
    public final void showSettingsDialogIfDenied(List perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        if (perms.contains("android.permission.CAMERA")) {
            boolean isDenied = false;
            PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
            // isDenied becomes true at the first permission whose rationale may not be shown.
            // After a denial this is how a permanent refusal shows up, and then only the settings
            // screen can grant it. For example, with perms [CAMERA] and rationale false, the
            // dialog opens; with rationale true, nothing happens.
            Iterator iterator = perms.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    isDenied = false;
                    break;
                } else {
                    String perm = (String) iterator.next();
                    if (!permissionHelper.shouldShowRequestPermissionRationale(perm)) {
                        isDenied = true;
                        break;
                    }
                }
            }

            if (isDenied) {
                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setTitle(getString(R.string.notice));
                builder.setRationale(getString(R.string.camera_is_required));
                builder.setNegativeButton(getString(R.string.cancel));
                builder.setPositiveButton(getString(R.string.ok));
                AppSettingsDialog dialog = builder.build();
                // The dialog is started through its holder activity; the result returns to this
                // activity under the dialog's request code.
                dialog.show();
            }
        }
    }

    public final void requestCameraPermission() {
        String[] permissions = {"android.permission.CAMERA"};
        PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
        String rationale = permissionHelper.getContext().getString(R.string.camera_is_required);
        String confirmText = permissionHelper.getContext().getString(R.string.ok);
        String declineText = permissionHelper.getContext().getString(R.string.cancel);
        // Each text falls back to a library or platform default when the app string comes back
        // null.
        if (rationale == null) {
            rationale = permissionHelper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask);
        }
        if (confirmText == null) {
            confirmText = permissionHelper.getContext().getString(android.R.string.ok);
        }
        if (declineText == null) {
            declineText = permissionHelper.getContext().getString(android.R.string.cancel);
        }
        // The request code set here is what lets the later result be matched to this request.
        PermissionRequest request = new PermissionRequest.Builder(this, permissionRequestCode, permissions).setRationale(rationale)
                .setPositiveButtonText(confirmText).setNegativeButtonText(declineText).setTheme(-1).build();
        EasyPermissions.requestPermissions(request);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSettingsDialogIfDenied(perms);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // The result is forwarded to EasyPermissions after the framework call, which splits grants
        // from denials and calls back this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
