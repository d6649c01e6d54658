/*
 * Drives the real MainActivity under Robolectric to its settings tab, taps rows and the dialogs
 * they open, and checks the intents started, the preferences stored and the device state changed.
 * Every test starts from cleared preferences that hold only a lock code. The tab, row and
 * yesButton helpers find the fragment, a titled row (through the layout helpers of
 * SettingsTabTest) and the newest dialog's yes button. yesAfterGrace presses a yes button once its
 * grace has passed and returns the intent that followed. startAndAccept restarts the app again and
 * again, and relies on each stored answer to move the startup suggestions forward.
 */
package app.settings.list;

import static com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.PermissionChainTest.yesAfterGrace;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.models.AppSetting;
import com.lanvazo.lock.applockerpro.models.IconCamoflage;
import com.lanvazo.lock.applockerpro.services.DeviceAdminReceiver;
import com.lanvazo.lock.applockerpro.ui.activitys.iconCamouflage.IconCamouflageActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;
import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.suggestion.SuggestionSettingsActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import state.AppState;

/** Issue 8: the settings tab's dialogs and screens, reached from the app's start, and MainActivity's startup suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by tab(); the selfie test reads the permission request from this activity.
     */
    private MainActivity main;

    @Before
    public void aCode() {
        // commit() writes at once, so stored answers and switches from earlier tests are gone
        // before the lock code is written; swapping these two lines would wipe the code.
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        Settings.setSetting(MSettings.KEYS.LOCK_CODE.key(), "1234", app);
    }

    /** Starts the app and opens its settings tab. */
    private SettingsFragment tab() {
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is the settings tab; false skips the smooth scroll, so the switch happens at
        // once.
        main.binding.appBarMain.contentMain.viewPager.setCurrentItem(1, false);
        // Runs the pager's fragment work and posted tasks, so the settings fragment exists before
        // the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities launched during startup, so later getNextStartedActivity calls see only
        // what the test caused.
        shadowOf(app).clearNextStartedActivities();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof SettingsFragment) return (SettingsFragment) page;
        }
        // Reached only when no attached fragment is a SettingsFragment.
        throw new AssertionError("no settings tab");
    }

    /**
     * Lays out the tab's RecyclerView and nested lists, then matches the row whose title equals
     * the setting's title string.
     */
    private static View row(SettingsFragment tab, AppSetting setting) {
        View row = SettingsTabTest.rowTitled(SettingsTabTest.laidOut((androidx.recyclerview.widget.RecyclerView) tab.requireView()),
                tab.getString(setting.getTitle()));
        // Fails with the setting's name, not with a later NullPointerException when the row is
        // clicked.
        assertTrue(setting + " listed", row != null);
        return row;
    }

    /**
     * Looks in the dialog Robolectric saw shown most recently, so it must run after the tap that
     * opens the dialog.
     */
    private static View yesButton() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.yesButton);
    }

    @Test
    public void deviceAdminIsAskedForAfterTheGraceAndCanBeRemoved() {
        SettingsFragment tab = tab();
        row(tab, AppSetting.deviceAdmin).performClick();
        // With no admin active, the row's dialog leads, after the grace, to the system add-admin
        // screen naming DeviceAdminReceiver.
        Intent add = yesAfterGrace(tab.dialogManager.dialog.mainView.yesButton);
        ComponentName admin = new ComponentName(app, DeviceAdminReceiver.class);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, add.getAction());
        assertEquals(admin, add.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        DevicePolicyManager policies = app.getSystemService(DevicePolicyManager.class);
        // Marking the admin active through the shadow sends the second tap down the removal path.
        shadowOf(policies).setActiveAdmin(admin);
        row(tab, AppSetting.deviceAdmin).performClick();
        // The removal yes is clicked at once, without yesAfterGrace, and the admin must be
        // inactive right after.
        tab.dialogManager.dialog.mainView.yesButton.performClick();
        assertFalse(policies.isAdminActive(admin));
    }

    @Test
    public void accessibilityDialogOpensTheAccessibilitySettings() {
        SettingsFragment tab = tab();
        row(tab, AppSetting.accessibility).performClick();
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS,
                yesAfterGrace(tab.dialogManager.dialog.mainView.yesButton).getAction());
    }

    @Test
    public void fingerprintSwitchOffersEnrolmentWhenNoneIsEnrolled() {
        // With the fingerprint feature declared and setCanAuthenticate(false), the device reports
        // hardware but nothing it can authenticate with.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        SettingsFragment tab = tab();
        ((SettingItemHolder) row(tab, AppSetting.fingerPrint).getTag()).stateSwitch.performClick();
        // The switch stores 1 even without enrolment; its dialog's yes then opens biometric
        // enrolment.
        assertEquals(1, Settings.getSetting(MSettings.KEYS.FINGERPRINT_ENABLED.key(), 0, app));
        assertEquals("android.settings.BIOMETRIC_ENROLL", yesAfterGrace(tab.dialogManager.dialog.mainView.yesButton).getAction());

        biometrics.setCanAuthenticate(true);
        // Clearing the reference lets the assertNull below show that the second toggle opened no
        // new dialog.
        tab.dialogManager.dialog = null;
        ((SettingItemHolder) row(tab, AppSetting.fingerPrint).getTag()).stateSwitch.performClick();
        // Default 1 means a result of 0 can only come from a stored 0, so the switch turned the
        // setting back off.
        assertEquals(0, Settings.getSetting(MSettings.KEYS.FINGERPRINT_ENABLED.key(), 1, app));
        assertNull(tab.dialogManager.dialog);

        // a tap on the section's row reaches the tab as well
        row(tab, AppSetting.fingerPrint).performClick();
        // Clicking the row toggles the switch, so the stored value goes from 0 back to 1.
        assertEquals(1, Settings.getSetting(MSettings.KEYS.FINGERPRINT_ENABLED.key(), 0, app));
    }

    @Test
    public void iconCamouflageSaveSwitchesTheLauncherAlias() {
        row(tab(), AppSetting.changeIcon).performClick();
        // The intent the row started is reused to build IconCamouflageActivity, so the screen gets
        // whatever extras the tab sent.
        IconCamouflageActivity icons = Robolectric.buildActivity(IconCamouflageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup cards = icons.binding.iconsParent;
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Each card is tagged with its IconCamoflage constant; enum identity makes == a sound
            // match.
            if (cards.getChildAt(i).getTag() == IconCamoflage.Compass) cards.getChildAt(i).performClick();
        }
        icons.binding.saveBtn.performClick();
        // Save opens a confirmation dialog; the alias change happens only after its yes.
        yesButton().performClick();

        assertEquals(IconCamoflage.Compass.getType(), Settings.getSetting(MSettings.KEYS.SELECTED_APP_ICON.key(), -1, app));
        // Every alias in camouflageList is checked: only Compass is enabled, so the launcher shows
        // exactly one icon.
        for (IconCamoflage icon : IconCamouflageActivity.camouflageList) {
            assertEquals(icon.name(), icon == IconCamoflage.Compass ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, icon.getAppClassName(app))));
        }
        assertTrue(icons.isFinishing());
    }

    @Test
    public void selfieSwitchWithoutTheCameraAsksForItThroughMainActivity() throws Exception {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        // A front-facing camera with id "1" is registered before the app starts, so the intruder
        // selfie option can be offered.
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
        SettingsFragment tab = tab();
        ((SettingViewHolder) row(tab, AppSetting.intruderSelfie).getTag()).state.performClick();
        // The dialog's yes goes through the grace; the permission request is then made by
        // MainActivity, not the fragment.
        yesAfterGrace(yesButton());

        assertArrayEquals(new String[] {android.Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Default -1 is still read, so the switch stores nothing while the camera permission is
        // pending.
        assertEquals(-1, Settings.getSetting(MSettings.KEYS.INTRUDER_SELFIE.key(), -1, app));
    }

    /** Starts the app with both permissions granted and presses yes on its startup suggestion. */
    private Intent startAndAccept() {
        // Preferences are not cleared between calls, so each start sees the answers stored by the
        // one before.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears startup launches, so the return value is only what yes started, or null when it
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        yesButton().performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startupSuggestionsStoreTheirAnswerAndOpenTheirScreens() {
        // Overlay and usage access are granted, so startup goes straight to its suggestions.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Setting this flag to 1 makes the lock-mode question the first suggestion.
        Settings.setSetting(MSettings.KEYS.SHOW_LOCK_MODE_DIALOG.key(), 1, app);

        // Accepting lock mode starts no screen but stores WINDOW both in preferences and in the
        // live AppState.lockSettings.
        assertNull(startAndAccept());
        assertEquals(MSettings.LockMode.WINDOW.getValue(), Settings.getSetting(MSettings.KEYS.LOCK_MODE_.key(), -1, app));
        assertEquals(MSettings.LockMode.WINDOW, AppState.lockSettings.getLockMode());
        // Each answer is stored, so the next start offers the next suggestion.
        assertEquals(SuggestionSettingsActivity.class.getName(), startAndAccept().getComponent().getClassName());
        // The third start offers recovery settings, after lock mode and suggestion settings.
        assertEquals(RecoverySettingsActivity.class.getName(), startAndAccept().getComponent().getClassName());
    }
}
