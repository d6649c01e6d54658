/*
 * Keeps the list of locked packages, persisted as a JSON string list under "mPackages", and
 * decides when a package reported as foreground should get the lock. onForeground is the entry
 * point: it clears lastLaunch when another package comes up, and passes locked packages on to
 * processForeground. processForeground skips calls during the grace period and repeat reports
 * inside a per-package window. Otherwise it shows the lock either through a main-thread task
 * (WINDOW mode) or PatternPinActivity, and in the activity case it starts a
 * ComponentWatchRunnable. The static helpers start, restart and dismiss the lock service and the
 * lock screen.
 */
package app.lock.settings;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lanvazo.lock.applockerpro.models.Application;
import com.lanvazo.lock.applockerpro.services.LockService;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.Gson;

import state.AppState;
import android.util.Pair;
import app.lock.DelayedTask;
import app.lock.MainThreadTask;
import app.lock.SwitchRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Decides when to show the lock for packages in lockedPackages and keeps the timing state for that
 * decision. All times are System.currentTimeMillis values.
 */
public final class AppLockManager {
    /** The one lock manager, set in MApplication.onCreate. */
    public static AppLockManager instance;

    /**
     * processForeground returns early while the current time is below this; extendGrace sets it.
     */
    public long graceUntil;
    /**
     * Pair of (time in ms, package name); processForeground reads first as a Number and second as
     * the package, and clears it when it shows the lock.
     */
    public Pair lastUnlock;
    public List cachedPackages;
    /**
     * Pair of (time, package) for the package whose lock was last shown; onForeground clears it
     * once a different package comes to the front.
     */
    public Pair lastLaunch;
    /**
     * Time of the last call to processForeground that got past the grace and repeat checks.
     */
    public long lastCheck;
    public long lockShownTime;
    /**
     * The single watcher left uncancelled; replaced under the manager's monitor so an older thread
     * is cancelled before a new one starts.
     */
    public ComponentWatchRunnable watcher;
    public final Context appContext;
    public final Context context;
    /**
     * Package names read from "mPackages" at construction; toggleLock changes this list and writes
     * it back.
     */
    public final ArrayList lockedPackages;
    
	/**
	 * In WINDOW mode the main-thread task is reposted until Handler.post accepts it; in other
	 * modes the running PatternPinActivity, if any, is finished.
	 */
	public static void dismissLock() {
        LockSettings lockSettings = AppState.lockSettings;
        if((lockSettings != null ? lockSettings.getLockMode() : null) == MSettings.LockMode.WINDOW) {
			Handler handler = new Handler(Looper.getMainLooper());
			while(!handler.post(new DelayedTask(4))){
			}
		} else {
			PatternPinActivity activity = PatternPinActivity.instance;
			if(activity != null) activity.finish();
		}
	}

	/**
	 * Example: called at 1,000,000 ms, graceUntil becomes 1,060,000, so locks are skipped for the
	 * next 60 s.
	 */
	public static void extendGrace(AppLockManager lockManager) {
		lockManager.graceUntil = System.currentTimeMillis() + 60000L;
	}

	public static void goHome(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK is needed because the caller may pass a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void processForeground(AppLockManager manager, ComponentName componentName) {
		LockSettings lockSettings = AppState.lockSettings;
		// In ACTIVITY mode, a call more than 2 s after lastCheck, while lockShownTime is older than
		// lastCheck, sets the lock-mode dialog flag.
		if((lockSettings != null ? lockSettings.getLockMode() : null) == MSettings.LockMode.ACTIVITY) {
			long lastCheck = manager.lastCheck;
			if(System.currentTimeMillis() - lastCheck > 2000 && manager.lockShownTime - lastCheck < 0) {
				LockSettings lockSettings2 = AppState.lockSettings;
				if(lockSettings2 != null) {
					Settings.setSetting(MSettings.KEYS.SHOW_LOCK_MODE_DIALOG.key(), 1, lockSettings2.context);
				}
			}
		}
		// Checked after the dialog-flag step, so that step still runs during the grace period.
		if(System.currentTimeMillis() < manager.graceUntil)
			return;

		// Default window is 500 ms; packages listed by getTimeNeddedPackages get their own window.
		long checkTime = 500L;
		Application.Companion companion = Application.Companion;
		if(companion.getTimeNeddedPackages().contains(componentName.getPackageName())) {
			String packageName = componentName.getPackageName();
			Intrinsics.checkNotNullExpressionValue(packageName, "componentName.packageName");
			checkTime = companion.getTimefoTimeNeddedPackages(packageName);
		}

		// skip when the same package was seen again within checkTime
		Pair previous = manager.lastUnlock;
		// Example: lastUnlock=(10,000,"x"), "x" again at 10,300 with a 500 ms window: 10,000 <=
		// 9,800 is false, so the call is skipped; at 10,600, 10,000 <= 10,100 holds and the lock
		// is shown.
		if(previous == null || !Intrinsics.areEqual(previous.second, componentName.getPackageName()) || (((Number) previous.first).longValue() <= System.currentTimeMillis() - checkTime)) {
			manager.lastCheck = System.currentTimeMillis();
			// lastUnlock is cleared so ComponentWatchRunnable keeps polling until this package is
			// reported again.
			manager.cachedPackages = null;
			manager.lastUnlock = null;
			manager.lastLaunch = new Pair(Long.valueOf(System.currentTimeMillis()), componentName.getPackageName());
			LockSettings lockSettings2 = AppState.lockSettings;
			if((lockSettings2 != null ? lockSettings2.getLockMode() : null) == MSettings.LockMode.WINDOW) {
				Handler handler = new Handler(Looper.getMainLooper());
				// The post is retried until the handler accepts it.
				while(!handler.post(new MainThreadTask(componentName, 17))){
				}
			} else {
				Intent intent = new Intent(manager.context, PatternPinActivity.class);
				// The activity gets the locked package under the "package" extra.
				intent.putExtra("package", componentName.getPackageName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Context context = manager.context;
				if(context != null) {
					context.startActivity(intent);
				}
				Context appContext = manager.appContext;
				if(appContext != null) {
					// Synchronizing on the manager keeps two calls from both starting watchers
					// without either being cancelled.
					synchronized(manager) {
						if(manager.watcher != null)  manager.watcher.cancelled = true;
						manager.watcher = new ComponentWatchRunnable(appContext, componentName);
						new Thread(manager.watcher).start();
					}
				}
			}
		}
	}

	public AppLockManager(Context context) {
		this.appContext = context;
		this.context = context;
        Type arrayType = new StringListTypeToken().getType();
        // The default "[]" yields an empty list when nothing has been saved yet.
        Object json = new Gson().fromJson(Settings.getSetting("mPackages","[]",context), arrayType);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().fromJson(Settings…\",context),arrayListType)");
        lockedPackages = (ArrayList)json;
	}

	public final void onForeground(ComponentName componentName) {
		if (this.lastLaunch != null) {
			if (!componentName.getPackageName().equals(this.lastLaunch.second)) {
				boolean leftApp = true;
				LockSettings lockSettings = AppState.lockSettings;
				if ((lockSettings != null ? lockSettings.getLockMode() : null) == MSettings.LockMode.WINDOW) {
					String componentPackage = componentName.getPackageName();
					Application.Companion companion = Application.Companion;
					// A switch to the launcher always counts as leaving the app; only other
					// packages are checked against the related-package groups.
					if(!componentPackage.equals(companion.getLAUNCHER_APP_PACKAGE())) {
						Iterator it = companion.getRelatedPackages().iterator();
						while(it.hasNext()) {
							List group = (List)it.next();
							// If both the new package and the last launched one are in the same
							// group, the move is treated as staying inside the app and onAppLeft
							// is not called.
							if(group.contains(componentName.getPackageName()) && group.contains(this.lastLaunch.second)) {
								leftApp = false;
							}
						}
					}
					if (leftApp) {
						LockOverlayListener overlayListener = AppUtils.lockOverlay;
						if (overlayListener != null) {
							overlayListener.onAppLeft();
						}
					}
				}
				// Cleared in every lock mode, not only WINDOW.
				this.lastLaunch = null;
			}
		}
		if (this.lockedPackages.contains(componentName.getPackageName())) {
			processForeground(this, componentName);
		}
	}

	public final boolean isLocked(String packageName) {
		Intrinsics.checkNotNullParameter(packageName, "packageName");
		return this.lockedPackages.contains(packageName);
	}

	public final void toggleLock(Context context, String packageName) {
		Intrinsics.checkNotNullParameter(packageName, "packageName");
		// Each call flips membership, so calling twice with the same package restores the original
		// list.
		if (this.lockedPackages.contains(packageName)) {
			this.lockedPackages.remove(packageName);
			Log.d("packagesmRemoves", packageName);
		} else {
			this.lockedPackages.add(packageName);
			Log.d("packagesmAdd", packageName);
		}
		// The whole list is saved again after each toggle, under the key the constructor reads.
		Settings.setSetting("mPackages", new Gson().toJson(this.lockedPackages), context);
	}

	public final void scheduleLockService(Context context, long delayMillis) {
		Intrinsics.checkNotNullParameter(context, "context");
        Handler handler = new Handler(Looper.getMainLooper());
        // delayMillis is a delay in ms. With 0, the service is stopped now and started again 1 s later; any
        // other value posts a different task after delayMillis ms.
        if(delayMillis == 0) {
            context.stopService(new Intent(context, LockService.class));
			while(!handler.postDelayed(new ServiceStartRunnable(this, context, 0), 1000L)) {
			}
        } else {
			// The post is retried until the handler accepts it.
			while(!handler.postDelayed(new SwitchRunnable(this, 7, context, handler), delayMillis)) {
			}
        }
    }

	public static void startLockService(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Without FOREGROUND_SERVICE granted, a plain startService is used at any API level.
		boolean hasForegroundPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED;
        try {
			if(!hasForegroundPermission) {
				context.startService(new Intent(context, LockService.class));
				return;
			}
			// From API 26 (O) on, startForegroundService is used when the permission is granted.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ContextCompat.startForegroundService(context, new Intent(context, LockService.class));
			} else {
				context.startService(new Intent(context, LockService.class));
			}
		} catch(Throwable ignored) {
		}
	}
}
