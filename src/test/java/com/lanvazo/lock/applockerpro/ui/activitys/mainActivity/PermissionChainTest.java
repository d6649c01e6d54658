/*
 * Walks MainActivity's permission prompts in order, once a code is stored and FIRST_LOCK_TAPPED is
 * 1. The order is overlay, usage access, battery optimisation, a vendor auto-start screen, and
 * finally the lock service. Each step is granted through a Robolectric shadow. back() then pauses
 * and resumes the same controller, as a return from system settings would, and the activity moves
 * on to the next prompt. yesAfterGrace() checks that pressing a prompt's yes button pushed
 * AppLockManager's graceUntil past the current time, and returns the screen that press started.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.services.LockService;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import app.lock.settings.AppLockManager;

/** Issue 4 job 3: after a code exists and the first app is locked, the permission chain runs step by step. */
@RunWith(RobolectricTestRunner.class)
public class PermissionChainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so back() pauses and resumes the very instance the test created.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void aCodeAndAFirstLockedApp() {
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        Settings.setSetting(MSettings.KEYS.LOCK_CODE.key(), "1234", app);
        Settings.setSetting(MSettings.KEYS.FIRST_LOCK_TAPPED.key(), 1, app);
        // Usage access starts refused, so its prompt is still due after the overlay one.
        usageAccess(AppOpsManager.MODE_IGNORED);
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats app-op mode for this uid and package on the shadow app-op service.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Presses a shown dialog's yes button, checks the lock's grace period began first, returns the screen opened. */
    public static Intent yesAfterGrace(View yesButton) {
        assertTrue(yesButton.isShown());
        // Zeroed first so the later check proves this click moved the grace period forward, not an
        // earlier step.
        AppLockManager.instance.graceUntil = 0;
        yesButton.performClick();
        assertTrue(AppLockManager.instance.graceUntil > System.currentTimeMillis());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static long showing() {
        // Counts the dialogs Robolectric recorded that are still on screen.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    /** Back from the system screen: the chain goes on. */
    private MainActivity back() {
        return controller.pause().resume().get();
    }

    @Test
    public void overlayThenUsageThenBatteryThenAutoStartThenTheService() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(app).clearNextStartedActivities(); // the lock screen for the app itself
        // No usage prompt exists yet while overlay permission is still missing.
        assertNull(activity.usageAccessDialog);

        Intent overlay = yesAfterGrace(activity.overlayDialog.mainView.yesButton);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        // Overlay is granted before back(), so the resumed screen moves on to usage access.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", yesAfterGrace(back().usageAccessDialog.mainView.yesButton).getAction());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        back();
        Intent battery = yesAfterGrace(activity.batteryDialog.mainView.yesButton);
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());

        // On a Xiaomi with auto-start blocked, the last step opens MIUI's auto-start screen.
        ShadowBuild.setManufacturer("Xiaomi");
        // This op, set to ignored together with the manufacturer, is what the test expects to
        // bring up the auto-start prompt.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                10008, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The count is taken before resuming, so exactly one newly showing dialog can be checked.
        long shown = showing();
        back();
        // With battery optimisation already ignored, the battery prompt is no longer showing.
        assertFalse(activity.batteryDialog.mainView.yesButton.isShown());
        assertEquals("one auto-start prompt", shown + 1, showing());
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                yesAfterGrace(ShadowDialog.getLatestDialog().findViewById(R.id.yesButton)).getComponent().getClassName());

        // With both permissions the chain starts the lock service (MainActivity's resume starts it too, so it is cleared).
        while (shadowOf(app).getNextStartedService() != null) ;
        // The empty loop has drained every service start recorded so far, so the start read next
        // can only come from showLockSetup().
        activity.showLockSetup();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
