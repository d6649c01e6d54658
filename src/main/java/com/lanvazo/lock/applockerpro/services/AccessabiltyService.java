/*
 * Watches accessibility events to learn which activity is in the foreground and reports each newly
 * seen package to the shared lock manager. Events are dropped when locking is turned off or the
 * source is not a real activity. A package is reported only when it differs from the last one seen
 * and is not in the manager's cached set, after which the cache is cleared and lastComponent is
 * updated. onCreate registers a receiver for system-dialog closes set up for recents locking, and
 * onServiceConnected limits delivery to window-state events.
 */
package com.lanvazo.lock.applockerpro.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.lanvazo.lock.applockerpro.utils.MSettings;

import state.AppState;


import app.lock.settings.LockSettings;

import app.lock.SettingsTask;
import app.lock.settings.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

public final class AccessabiltyService extends AccessibilityService {

    /**
     * The last component handed to the lock manager, used so that later events from the same
     * package are ignored, for example when activities switch inside one app.
     */
    public ComponentName lastComponent;

    public boolean receiverRegistered;
    public LockService.InnerReceiver receiver;
    public final String logTag = "RecorderService";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            if (event.getContentChangeTypes() == AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED)
                return;
            Log.d("packagesme", event.toString());
            // The package name is dereferenced directly, so a null package throws and is caught by
            // the outer handler.
            ComponentName component = new ComponentName(event.getPackageName().toString(), String.valueOf(event.getClassName()));
            ActivityInfo activity;
            try {
                // Only sources whose class resolves to a declared activity pass, and anything else
                // gets null and is dropped below.
                activity = getPackageManager().getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                activity = null;
            }
            boolean isValidActivity = activity != null;
            LockSettings lockSettings = AppState.lockSettings;
            boolean shouldIgnore;
            // A null lockSettings counts as enabled, so events are still processed before the
            // settings exist.
            if (lockSettings != null && !lockSettings.isLockEnabled()) {
                shouldIgnore = true;
            } else {
                shouldIgnore = false;
            }
            if (shouldIgnore || !isValidActivity) {
                // A text-change event also clears lastComponent, so the next event for that same
                // package is reported again, and both branches return.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
                    this.lastComponent = null;
                    return;
                }
                return;
            }
            LockSettings lockModeSettings = AppState.lockSettings;
            // This app's own package is handled only in WINDOW lock mode, while any other package
            // always passes this check.
            if ((lockModeSettings != null ? lockModeSettings.getLockMode() : null) == MSettings.LockMode.WINDOW || !Intrinsics.areEqual(component.getPackageName(), getPackageName())) {
                if (!Intrinsics.areEqual(component.getPackageName(), lastComponent != null ? lastComponent.getPackageName() : null)) {
                    // A package already in the manager's cache is skipped without updating
                    // lastComponent.
                    boolean isCachedPackage = AppLockManager.instance != null && (AppLockManager.instance.cachedPackages != null && AppLockManager.instance.cachedPackages.contains(component.getPackageName()));
                    if (!isCachedPackage) {
                        if (AppLockManager.instance != null) {
                            // The cache is dropped every time a new, uncached package is reported.
                            AppLockManager.instance.cachedPackages = null;
                        }
                        this.lastComponent = component;
                        Log.d("packagesm", component.toString());
                        // The recents screen is reported under a placeholder component
                        if (Intrinsics.areEqual(component.getPackageName(), "com.android.systemui") &&
                                Intrinsics.areEqual(component.getClassName(), "com.android.systemui.recents.RecentsActivity")) {
                            if (AppLockManager.instance != null) {
                                AppLockManager.instance.onForeground(new ComponentName("recent.sample.apps.applocker.recent", ""));
                            }
                        } else if (AppLockManager.instance != null) {
                            AppLockManager.instance.onForeground(component);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag ensures the receiver is registered at most once per service instance.
        if (!receiverRegistered) {
            receiverRegistered = true;
            receiver = new LockService.InnerReceiver();
            receiver.recentAppsCallback = SettingsTask.LOCK_RECENTS_FROM_ACCESSIBILITY;
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 a runtime receiver must declare whether it is exported, and it is
                // exported here so the system's close-system-dialogs broadcast reaches it.
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                this.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only when a receiver was created avoids the exception thrown for a
        // receiver that was never registered.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
        Log.v(logTag, "onInterrupt");
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;

        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;

        info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        // Replacing the service info on connect means only window-state-change events are
        // delivered from then on.
        setServiceInfo(info);
    }
}
