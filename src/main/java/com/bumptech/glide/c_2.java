package com.bumptech.glide;

import android.content.ComponentName;
import android.content.Context;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;

import com.lanvazo.lock.applockerpro.services.AccessabiltyService;

import app.lock.settings.LockOverlayListener;
import r2.DownloadItem;

/**
 * The app's merged helpers: Kotlin's null and equality checks as the compiled code calls them, and the
 * device checks that the lock's settings and screens ask.
 */
public final class c_2 {
    /** The window-mode lock's owner, set in MApplication.onCreate. */
    public static LockOverlayListener d_2;

    private c_2() {
    }

    /** A parameter that Kotlin declares non-null. */
    public static void m(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /** A parameter that Kotlin declares non-null, as the image viewer's copied code checks it. */
    public static void o(Object value, String name) {
        m(value, name);
    }

    /** A Java value that Kotlin reads as non-null. */
    public static void l(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void j(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /** A lateinit property read before it was set. */
    public static void W(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean c(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** The date and time of an intruder photo as the phone shows them (the intruder list and viewer). */
    public static String w(Context context, long time) {
        return android.text.format.DateUtils.formatDateTime(context, time,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    /** Kotlin's compare of two ints (chars compare by their codes): negative, zero or positive. */
    public static int q(int first, int second) {
        return Integer.compare(first, second);
    }

    /** Whether our accessibility service is switched on in the system settings. */
    public static boolean B(Context context) {
        String enabled = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName own = new ComponentName(context, AccessabiltyService.class);
        for (String service : enabled.split(":")) {
            if (own.equals(ComponentName.unflattenFromString(service))) return true;
        }
        return false;
    }

    /** Whether a fingerprint can unlock now: hardware present and at least one enrolled. */
    public static boolean G(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Whether the app may draw over other apps (the window-mode lock and the lock screen over a locked app). */
    public static boolean E(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }

    /** Whether the app has usage access, which tells it the app in the foreground. */
    public static boolean D(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether the phone has a fingerprint reader. */
    public static boolean F(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * The app in the foreground and its activity, from the usage events of the last minute (usage access
     * needed); both null when none came to the foreground. The flag is passed as false by every caller.
     */
    public static DownloadItem<String, String> v(Context context, boolean flag) {
        String packageName = null;
        String className = null;
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager != null) {
            long now = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(now - 60000L, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                    className = event.getClassName();
                }
            }
        }
        return new DownloadItem<>(packageName, className);
    }
}
