/*
 * Leads the user through setup permissions, one step per call of checkAndRequestPermissions. The
 * order is overlay access, then usage access, then battery-optimization exemption and auto-start.
 * Each dialog gets a listener built with this activity to act on the user's choice. The check is
 * re-run from onResume according to retryCounter. Once overlay and usage access are both granted,
 * the lock service is started. The settings launcher is registered in the constructor, since the
 * Activity Result API requires registration before the activity starts. onAutoStartDone is an
 * empty hook for subclasses.
 */
package com.lanvazo.lock.applockerpro.ui.activitys;

import listeners.BatteryOptimizationListener;
import app.ui.listener.OverlayPermissionListener;
import app.ui.listener.UsageAccessListener;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.listener.PermissionResultCallback;

import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.Locale;

import dialog.listener.AlwaysInvokeDialogListener;

import app.lock.BackgroundTask;

import kotlin.text.StringsKt;

import state.AppState;

import app.lock.settings.AppLockManager;
import app.lock.settings.LockSettings;

import autostart.AutoStartHelper;
import autostart.AutoStartState;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public class PermissionActivity extends BaseActivity {
    /**
     * Each dialog field keeps the last dialog shown for its step, so a repeated check dismisses
     * the old one before creating a new one and dialogs do not stack.
     */
    public MineAlertDialog overlayDialog;
    public MineAlertDialog usageAccessDialog;
    public MineAlertDialog batteryDialog;
    public final ActivityResultLauncher settingsLauncher;
    /**
     * onResume runs the check only when the counter equals 1, then resets it to 50 and increments
     * it. Starting at 50 it only grows, so the check runs after another caller sets it to 1. Set
     * to 0, it becomes 1 on the next resume and the check runs on the resume after that.
     */
    public int retryCounter;
    public static final int RESULT_NONE = 0;

    /**
     * Each call shows one step's dialog. If AppUtils.canDrawOverlays fails, the overlay dialog is shown. Else, if
     * AppUtils.hasUsageAccess fails, the usage dialog is shown. Otherwise the battery and auto-start steps run.
     */
    public final void checkAndRequestPermissions() {
        if (!AppUtils.canDrawOverlays(this)) {
            MineAlertDialog oldOverlayDialog = this.overlayDialog;
            if (oldOverlayDialog != null) {
                oldOverlayDialog.dismiss();
            }
            this.overlayDialog = (new MineAlertDialog(this)).
                    enableYesButton(R.string.lets_do_it, -1, "thumbs-up.json")
                    .setTitle(R.string.draw_on_other_app_desc)
                    .setTitleAnimation("drawApp.json")
                    .setTitleAnimationScale(1.8F)
                    .setListener(new OverlayPermissionListener(this));
            MineAlertDialog overlayDialog = this.overlayDialog;
            if (overlayDialog != null) {
                overlayDialog.show(false);
            }
        } else if (!AppUtils.hasUsageAccess(this)) {
            MineAlertDialog oldUsageDialog = this.usageAccessDialog;
            if (oldUsageDialog != null) {
                oldUsageDialog.dismiss();
            }

            this.usageAccessDialog = (new MineAlertDialog(this
            )).enableYesButton(R.string.lets_do_it, -1, "thumbs-up.json")
                    .setTitle(R.string.app_usage_desc)
                    .setTitleAnimation("applist.json")
                    .setListener(new UsageAccessListener(this));
            MineAlertDialog usageDialog = this.usageAccessDialog;
            if (usageDialog != null) {
                usageDialog.show(false);
            }
        } else {
            // The lock service is scheduled 10000 ms ahead only when locking is enabled.
            boolean schedule = false;
            LockSettings settings = AppState.lockSettings;
            if (settings != null && settings.isLockEnabled()) {
                schedule = true;
            }
            if (schedule) {
                AppLockManager lockManager = AppLockManager.instance;
                if (lockManager != null) {
                    lockManager.scheduleLockService(this, 10000L);
                }
            }
            // 1 means API 23 or later and not exempt from battery optimization. Below 23 the flow
            // goes straight to the auto-start step.
            int batteryOptimized = Build.VERSION.SDK_INT >= 23 && !((PowerManager) this.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(this.getPackageName()) ? 1 : 0;
            if (batteryOptimized != 0) {
                boolean askAgain = false;
                LockSettings batterySettings = AppState.lockSettings;
                // Ask again only when more than two days have passed since the last prompt.
                if (batterySettings != null && (System.currentTimeMillis() - Settings.getSetting(MSettings.KEYS.BATTERY_OPTIMIZATION_SHOW_TIME.key(), 0L, batterySettings.context) > 172800000L)) {
                    askAgain = true;
                }

                if (askAgain) {
                    MineAlertDialog oldBatteryDialog = this.batteryDialog;
                    if (oldBatteryDialog != null) {
                        oldBatteryDialog.dismiss();
                    }
                    this.batteryDialog = (new MineAlertDialog(this))
                            .enableYesButton(R.string.lets_do_it, -1, "thumbs-up.json")
                            .enableNoButton(R.string.cancel, -1, "cancel.json")
                            .setTitle(R.string.battery_optimize_help)
                            .setTitleAnimation("battery.json")
                            .setTitleAnimationScale(3.0F)
                            .setListener(new BatteryOptimizationListener(this));
                    MineAlertDialog batteryDialog = this.batteryDialog;
                    if (batteryDialog != null) {
                        batteryDialog.show();
                    }
                } else {
                    // Prompted within the last 48 hours, so the battery dialog is skipped and the
                    // flow moves on to auto-start.
                    this.openAutoStartSettings();
                }
            } else {
                this.openAutoStartSettings();
            }
        }

        // This runs after whichever step ran above, so the service is started as soon as both
        // accesses are present, in addition to any scheduling.
        if (AppUtils.canDrawOverlays(this) && AppUtils.hasUsageAccess(
                this
        )) {
            if (AppLockManager.instance != null) {
                Context ctx = this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "applicationContext");
                AppLockManager.startLockService(ctx);
            }
        }

        // When below API 23 or already exempt, an open battery dialog is dismissed (the auto-start
        // step then ran above).
        int stillOptimized = Build.VERSION.SDK_INT < 23 ? 0 : (((PowerManager) this.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(this.getPackageName())) ? 0 : 1;
        if (stillOptimized == 0) {
            MineAlertDialog batteryDialog = this.batteryDialog;
            if (batteryDialog != null) {
                batteryDialog.dismiss();
            }
        }
    }

    public void onAutoStartDone() {

    }

    public final void openAutoStartSettings() {
        try {
            // Lowercasing with Locale.ROOT keeps the vendor match independent of the device
            // language. Every other manufacturer goes straight to onAutoStartDone.
            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(manufacturer, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (StringsKt.contains(manufacturer, "xiaomi", false)) {
                int state = AutoStartHelper.stateCode;
                Context context = this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                AutoStartState autoStartState = AutoStartHelper.getAutoStartState(context);
                // Only DISABLED shows the dialog and ENABLED finishes the step. Any other state
                // does nothing.
                if (autoStartState == AutoStartState.DISABLED) {
                    BackgroundTask openAutoStart = new BackgroundTask(this,
                            1);
                    MineAlertDialog autoStartDialog = new MineAlertDialog(this)
                            .enableYesButton(R.string.ok_lets_go, -1, "thumbs-up.json")
                            .setTitle(R.string.auto_star_must_be_donet)
                            .setTitleAnimation("theme.json")
                            .setListener(new AlwaysInvokeDialogListener(openAutoStart));
                    if (autoStartDialog != null) {
                        autoStartDialog.show(false);
                    }
                } else if (autoStartState == AutoStartState.ENABLED) {
                    this.onAutoStartDone();
                }
            } else {
                this.onAutoStartDone();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            this.onAutoStartDone();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LockSettings settings = AppState.lockSettings;
        // Retries happen only after the first lock has been tapped; until then the counter stays
        // put.
        if (settings != null && settings.isFirstLockTapped()) {
            if (retryCounter == 1) {
                retryCounter = 50;
                checkAndRequestPermissions();
            }


            retryCounter++;
        }
    }

    public PermissionActivity() {
        // Registration happens in the constructor, before the activity is created, as the Activity
        // Result API requires. The result callback is built with this activity.
        ActivityResultLauncher launcher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new PermissionResultCallback(this, 7)
        );
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026e {\n\n            }\n\n    }");
        this.settingsLauncher = launcher;
        // Starting at 50 keeps onResume from running the check until the counter is changed
        // elsewhere.
        this.retryCounter = 50;
    }
}
