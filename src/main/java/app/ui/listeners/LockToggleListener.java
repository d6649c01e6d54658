/*
 * Handles the main screen's lock switch. Turning it on shows a toast, stores LOCK_ENABLED as 1
 * when AppState.lockSettings exists, and schedules the lock service through
 * AppLockManager.instance when that exists. Turning it off does not take effect directly. The
 * switch is put back to on and a Yes/No MineAlertDialog opens, and the dialog's answer goes to an
 * ActionTask through TaskConfirmDialogListener.
 */
package app.ui.listeners;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.lock.settings.AppLockManager;
import app.lock.settings.LockSettings;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;

import dialog.listener.TaskConfirmDialogListener;

import state.AppState;
import kotlin.jvm.internal.Intrinsics;

/** The main screen's enable/disable switch -- shows a Yes/No confirm dialog before actually turning the lock off. */
public final class LockToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public LockToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        MainActivity mainActivity = this.activity;
        if (checked) {
            Toast.makeText(mainActivity, R.string.lock_enabled, Toast.LENGTH_LONG).show();
            LockSettings lockSettings = AppState.lockSettings;
            // Both singletons may be null; the setting write and the service scheduling are each
            // skipped on their own when missing.
            if (lockSettings != null) {
                Settings.setSetting(MSettings.KEYS.LOCK_ENABLED.key(), 1, lockSettings.context);
            }
            AppLockManager appLockManager = AppLockManager.instance;
            if (appLockManager != null) {
                Context applicationContext = mainActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                appLockManager.scheduleLockService(applicationContext, 0L);
            }
        } else {
            if (compoundButton != null) {
                // The listener is detached before the switch is forced back on, so
                // setChecked(true) does not call onCheckedChanged again. It is re-attached right
                // after, so later taps are still handled.
                compoundButton.setOnCheckedChangeListener(null);
            }
            if (compoundButton != null) {
                compoundButton.setChecked(true);
            }
            if (compoundButton != null) {
                compoundButton.setOnCheckedChangeListener(this);
            }
            // ActionTask gets the switch, kind 0, this listener and the activity, so the dialog's
            // outcome can act on them.
            ActionTask actionTask = new ActionTask(compoundButton, 0, this, mainActivity);
            Context context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // The JSON names are animation assets for the two buttons and the title.
            MineAlertDialog mineAlertDialog = new MineAlertDialog(context).enableYesButton(R.string.yes, -1, "warning_yellow.json").enableNoButton(R.string.no, -1, "cancel.json").setTitle(R.string.disbale_app_desc).setTitleAnimation("lock.json").setListener(new TaskConfirmDialogListener(actionTask));
            if (mineAlertDialog != null) {
                mineAlertDialog.show(false);
            }
        }
    }
}
