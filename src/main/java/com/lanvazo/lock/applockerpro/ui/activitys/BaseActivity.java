package com.lanvazo.lock.applockerpro.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.c_2;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.Iterator;
import java.util.List;

import helpers.PermissionsHelper;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import permissionkit.PermissionRequestSpec;
import permissionkit.PermissionResultListener;
import permissionkit.PermissionStrings;
import permissionkit.SettingsDialogBuilder;

public class BaseActivity extends AppCompatActivity implements PermissionResultListener {
    public final int permissionRequestCode = 555;

    /**
     * The settings dialog is shown only when CAMERA is in the list and at least one listed
     * permission no longer offers a rationale. After a denial, that means the user chose not to be
     * asked again.
     */
    public final void showSettingsDialogIfDenied(List perms) {
        c_2.m(perms, "perms");
        if (perms.contains("android.permission.CAMERA")) {
            boolean isDenied = false;
            PermissionsHelper pEasy = PermissionsHelper.of(this);
            Iterator iterator = perms.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    isDenied = false;
                    break;
                } else {
                    String perm = (String) iterator.next();
                    // The loop stops at the first permission without a rationale. An empty
                    // iteration leaves isDenied false.
                    if (!pEasy.shouldShowRationale(perm)) {
                        isDenied = true;
                        break;
                    }
                }
            }

            if (isDenied) {
                SettingsDialogBuilder builder = new SettingsDialogBuilder(this);
                builder.title = getString(R.string.notice);
                builder.rationale = getString(R.string.camera_is_required);
                builder.negativeButtonText = getString(R.string.cancel);
                builder.positiveButtonText = getString(R.string.ok);
                AppSettingsDialog dialog = builder.build();
                // The dialog is started through its holder activity and carries itself as an
                // extra. The result returns to the Activity or Fragment that built it, under the
                // dialog's request code.
                Context context = dialog.mContext;
                Intent intent = new Intent(context, AppSettingsDialogHolderActivity.class);
                intent.putExtra("extra_app_settings", dialog);
                Object host = dialog.mActivityOrFragment;
                if (host instanceof Activity) {
                    ((Activity) host).startActivityForResult(intent, dialog.mRequestCode);
                } else if (host instanceof Fragment) {
                    ((Fragment) host).startActivityForResult(intent, dialog.mRequestCode);
                }
            }
        }
    }

    /**
     * Requests CAMERA with code 555. The same code comes back in onRequestPermissionsResult.
     */
    public final void requestCameraPermission() {
        String[] pm = {"android.permission.CAMERA"};
        int rCode = permissionRequestCode;
        PermissionsHelper pEasy = PermissionsHelper.of(this);
        String cancelText = pEasy.getContext().getString(R.string.camera_is_required);
        String confirmText = pEasy.getContext().getString(R.string.ok);
        String declineText = pEasy.getContext().getString(R.string.cancel);
        // Each text falls back to a library or platform default when the app string is null.
        if (cancelText == null) {
            cancelText = pEasy.getContext().getString(PermissionStrings.rationale_ask);
        }
        if (confirmText == null) {
            confirmText = pEasy.getContext().getString(android.R.string.ok);
        }
        if (declineText == null) {
            declineText = pEasy.getContext().getString(android.R.string.cancel);
        }
        int requestCode = rCode;
        String[] permissions = pm;
        PermissionRequestSpec request = new PermissionRequestSpec(pEasy, permissions, requestCode, cancelText, confirmText, declineText, -1);
        com.bumptech.glide.d.k0(request);

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        c_2.m(permissions, "permissions");
        c_2.m(grantResults, "grantResults");
        // The result is passed on with this activity as the listener, so its
        // PermissionResultListener callbacks receive it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.bumptech.glide.d.g0(requestCode, permissions, grantResults, this);
    }
}
