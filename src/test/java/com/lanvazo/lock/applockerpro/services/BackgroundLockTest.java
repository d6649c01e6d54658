/*
 * Exercises background locking end to end under Robolectric. Setup stores a PIN and locks one
 * package through the shared AppLockManager. Each test then starts the LockService the application
 * queued at launch and feeds it foreground changes through usage events, accessibility events,
 * broadcasts or direct calls. A lock shows either as a started PatternPinActivity carrying a
 * "package" extra or, in window mode, as a view added to the window manager. The statics are
 * rebuilt before every test, and stopService cancels the watcher and destroys the service so one
 * test's loops cannot start lock screens in the next.
 */
package com.lanvazo.lock.applockerpro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import app.lock.SettingsTask;
import app.lock.settings.AppLockManager;
import app.lock.settings.LockSettings;
import state.AppState;

/** Issue 6: locking in the background, from the app's start with a PIN stored and one app locked. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLockTest {
    /**
     * Locked in setup; FREE is never locked, so only LOCKED should produce a lock screen.
     */
    private static final String LOCKED = "com.example.locked";
    private static final String FREE = "com.example.free";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockService> controller;
    /**
     * Counts foreground events so that each new event gets a later timestamp than the one before
     * it.
     */
    private int events;

    @Before
    public void lockOneApp() {
        // Clears the raw preferences first so that a PIN or lock list from an earlier test does
        // not survive.
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        Settings.setSetting(MSettings.KEYS.LOCK_CODE.key(), "2580", app);
        // Both statics are replaced after clearing so that no instance from an earlier test
        // carries its state over.
        AppState.lockSettings = new LockSettings(app);
        AppLockManager.instance = new AppLockManager(app);
        AppLockManager.instance.toggleLock(app, LOCKED);
    }

    @After
    public void stopService() throws InterruptedException {
        // The watcher is cancelled before the service is destroyed, so its loop ends instead of
        // running into the next test.
        if (AppLockManager.instance.watcher != null) AppLockManager.instance.watcher.cancelled = true;
        // Tests that never started the service have nothing to destroy.
        if (controller == null) return;
        controller.destroy();
        Thread.sleep(600); // the monitor loop's last pass
    }

    /** The service MApplication.onCreate started. */
    private LockService startService() {
        // Asserts that the queued start targets LockService, then replays that same intent into a
        // real instance through create and startCommand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        return controller.get();
    }

    private void foreground(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        ShadowUsageStatsManager shadow = shadowOf(usage);
        // Timestamps start 29 s in the past and rise by one second per call (29 s ago, then 28 s
        // ago), so the latest call is always the newest event.
        shadow.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis() - 30000 + 1000 * ++events)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    private Intent awaitLockScreen() throws InterruptedException {
        // Polls up to 40 times at 100 ms each, about four seconds. Peeking leaves the intent in
        // place for the get below.
        for (int i = 0; i < 40 && shadowOf(app).peekNextStartedActivity() == null; i++) Thread.sleep(100);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(PatternPinActivity.class.getName(), lock.getComponent().getClassName());
        return lock;
    }

    private List<android.view.View> windows() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window-manager shadow records added views, so the list size is the number
        // of overlays currently showing.
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    @Test
    public void serviceWithItsNotificationLocksTheLockedForegroundAppOnly() throws Exception {
        LockService service = startService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("lockService", notification.getChannelId());
        ActivityInfo tapped = app.getPackageManager()
                .resolveActivity(shadowOf(notification.contentIntent).getSavedIntent(), 0).activityInfo;
        // targetActivity is set when the resolved entry is an activity alias, so either the alias
        // target or the activity itself must be MainActivity.
        assertEquals(MainActivity.class.getName(), tapped.targetActivity != null ? tapped.targetActivity : tapped.name);

        foreground(FREE);
        // Waits until the service reports FREE, proving it has read the usage events, before
        // switching to LOCKED.
        for (int i = 0; i < 40 && !FREE.equals(service.getLastPackage()); i++) Thread.sleep(100);
        assertEquals(FREE, service.getLastPackage());
        foreground(LOCKED);
        // Had FREE started a lock screen, that intent would be taken first here and its package
        // would not match.
        assertEquals(LOCKED, awaitLockScreen().getStringExtra("package"));
        // Only one lock screen is started for the switch to LOCKED.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void accessibilityEventsLockAndTheLockServiceStops() throws Exception {
        // Marking the accessibility service as enabled makes LockService stop itself, leaving
        // locking to the accessibility events below.
        Secure.putString(app.getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AccessabiltyService.class).flattenToString());
        LockService service = startService();
        for (int i = 0; i < 20 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(100);
        assertTrue(shadowOf(service).isStoppedBySelf());

        AccessabiltyService accessibility = Robolectric.setupService(AccessabiltyService.class);
        for (String pkg : new String[] {FREE, LOCKED}) {
            // Each event's activity is registered with the package manager before the event is
            // delivered.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(pkg);
            event.setClassName(pkg + ".Main");
            accessibility.onAccessibilityEvent(event);
            // FREE must start nothing, so the lock screen awaited afterwards can only come from
            // LOCKED.
            if (pkg.equals(FREE)) assertNull(shadowOf(app).peekNextStartedActivity());
        }
        assertEquals(LOCKED, awaitLockScreen().getStringExtra("package"));
    }

    @Test
    public void windowModeShowsTheOverlayAndTheHomeKeyRemovesIt() {
        // Switches to overlay lock mode and turns on both fingerprint settings, so the overlay has
        // a fingerprint button and a running prompt.
        SettingsTask.SET_WINDOW_LOCK_MODE.invoke();
        Settings.setSetting(MSettings.KEYS.FINGERPRINT_ENABLED.key(), 1, app);
        Settings.setSetting(MSettings.KEYS.SHOW_FINGER_PRINT_ICON.key(), 1, app);
        startService();
        // Calls onForeground directly instead of going through usage events. The main looper is
        // then advanced 600 ms so that posted work adding the overlay runs.
        AppLockManager.instance.onForeground(new ComponentName(LOCKED, LOCKED + ".Main"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, windows().size());
        // In window mode no lock activity is started; the overlay is the only lock UI.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // the fingerprint button leaves the prompt that the overlay started running
        android.hardware.biometrics.BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertNotNull(prompt);
        windows().get(0).findViewById(R.id.fingerprint_button).performClick();
        // The same prompt is still current after the click, so the button does not replace the
        // running prompt.
        assertEquals(prompt, ShadowBiometricPrompt.getCurrentPrompt());

        // The home key arrives as a close-system-dialogs broadcast with reason "homekey", and it
        // must remove the overlay.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windows().size());
    }

    @Test
    public void theRecentsScreenLocksWhenRecentAppsIsLocked() throws Exception {
        // Also locks the package constant that stands for the recents screen.
        AppLockManager.instance.toggleLock(app, com.lanvazo.lock.applockerpro.models.Application.RECENT_APP_PACKAGE);
        startService();
        // The "recentapps" reason must lock that constant through the broadcast path.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.lanvazo.lock.applockerpro.models.Application.RECENT_APP_PACKAGE,
                awaitLockScreen().getStringExtra("package"));

        // the accessibility service sees the recents screen itself
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recents.RecentsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recents);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(recents.getPackageName());
        event.setClassName(recents.getClassName());
        // A second lock screen for the same constant shows that the accessibility path maps the
        // system recents activity to it.
        Robolectric.setupService(AccessabiltyService.class).onAccessibilityEvent(event);
        assertEquals(com.lanvazo.lock.applockerpro.models.Application.RECENT_APP_PACKAGE,
                awaitLockScreen().getStringExtra("package"));
    }

    @Test
    public void bootAndRestartStartTheService() {
        // Drops the start queued at launch, so the next started service can only come from the
        // boot broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With a 10000 ms schedule, after ten seconds the service has been stopped but not yet
        // started again. The restart shows up within one more second.
        AppLockManager.instance.scheduleLockService(app, 10000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void deviceAdminChangesAreRecorded() {
        // Sent as a broadcast, so the registered receiver records 1. onDisabled is then called
        // directly and records 0.
        app.sendBroadcast(new Intent(android.app.admin.DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Settings.getSetting(MSettings.KEYS.DEVICE_ADMIN.key(), 0, app));

        DeviceAdminReceiver receiver = new DeviceAdminReceiver();
        receiver.onDisabled(app, new Intent());
        assertEquals(0, Settings.getSetting(MSettings.KEYS.DEVICE_ADMIN.key(), 1, app));
        // onDisableRequested returns the warning text the system shows before the admin is
        // disabled.
        assertEquals(app.getString(R.string.admin_receiver_status_disable_warning), receiver.onDisableRequested(app, new Intent()));
    }
}
