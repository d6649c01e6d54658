/*
 * Checks AppLockManager.onForeground, the decision that starts the lock screen for the app in the
 * foreground. setUp clears the settings and stores one package under mPackages. It then rebuilds
 * AppState.lockSettings from that store and installs a new manager as AppLockManager.instance. A
 * blocked package starts PatternPinActivity carrying its name, while a free package, a grace
 * period or a fresh unlock of the same package starts nothing. stopWatcher flags any watcher the
 * manager created as cancelled after each test.
 */
package app.lock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.util.Pair;
import state.AppState;

/** The lock decision as LockService's loop and the accessibility service hand it a foreground app. */
@RunWith(RobolectricTestRunner.class)
public class AppLockManagerTest {
    private static final String LOCKED = "com.example.locked";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppLockManager manager;

    @Before
    public void blockOnePackage() {
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        // mPackages holds a JSON array of package names; this one lists only LOCKED.
        Settings.setSetting("mPackages", "[\"" + LOCKED + "\"]", app);
        AppState.lockSettings = new LockSettings(app);
        manager = new AppLockManager(app);
        // Also installed as AppLockManager.instance, so code that reaches the manager statically
        // gets this one.
        AppLockManager.instance = manager;
    }

    @After
    public void stopWatcher() {
        // watcher is only set once the manager creates one, hence the null check before flagging
        // it cancelled.
        if (manager.watcher != null) manager.watcher.cancelled = true;
    }

    @Test
    public void opensTheLockScreenForABlockedPackageOnly() {
        manager.onForeground(new ComponentName("com.example.free", "com.example.free.Main"));
        // A package missing from the list starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        manager.onForeground(new ComponentName(LOCKED, LOCKED + ".Main"));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(PatternPinActivity.class.getName(), lock.getComponent().getClassName());
        // The lock intent carries the blocked package name in the package extra.
        assertEquals(LOCKED, lock.getStringExtra("package"));
    }

    @Test
    public void leavesTheBlockedPackageOpenDuringGraceAndRightAfterUnlock() {
        // extendGrace opens a grace period during which the blocked package is left open.
        AppLockManager.extendGrace(manager);
        manager.onForeground(new ComponentName(LOCKED, LOCKED + ".Main"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // graceUntil 0 ends the grace. A lastUnlock pair stamped now with the same package must
        // still keep the lock screen away.
        manager.graceUntil = 0;
        manager.lastUnlock = new Pair<>(System.currentTimeMillis(), LOCKED);
        manager.onForeground(new ComponentName(LOCKED, LOCKED + ".Main"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
