/*
 * On confirm, opens the system screen that asks the user to make the app's DeviceAdminReceiver a
 * device administrator. It calls extendGrace on the shared AppLockManager first when an instance
 * exists. The no button only closes the dialog.
 */
package dialog.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvazo.lock.applockerpro.services.DeviceAdminReceiver;
import com.cylanex.minealertdialog.MineAlertDialog;
import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdminDialogListener extends MineAlertDialog.MineAlertListener {

    public final Context context;

    public DeviceAdminDialogListener(Context context) {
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
            Intrinsics.checkNotNullParameter(context, "context");
            // The static instance may be null; then the grace call is skipped and the admin
            // request is still launched.
            app.lock.settings.AppLockManager appLockManager = AppLockManager.instance;
            if (appLockManager != null) {
                app.lock.settings.AppLockManager.extendGrace(appLockManager);
            }
            // The ComponentName identifies the receiver the system will activate. The platform
            // accepts it only if it is declared as a device admin receiver.
            ComponentName componentName = new ComponentName(context, DeviceAdminReceiver.class);
            Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
            intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
            intent.putExtra("android.app.extra.ADD_EXPLANATION", "Explanation");
            // No catch surrounds this call, so if startActivity throws, the dismiss below is not
            // reached.
            context.startActivity(intent);
            mineAlertDialog.dismiss();
        }
    }
}
