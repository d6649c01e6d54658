/*
 * Static helpers for system checks, each reading a platform service at the moment it is called:
 * the accessibility settings string, BiometricManager, the overlay permission, app ops and package
 * features. getForegroundApp scans the last minute of usage events for the latest move to the
 * foreground, and tintLottie recolours an animation view. lockOverlay is the one piece of shared
 * state, held in a plain public static field.
 */
package com.lanvazo.lock.applockerpro.utils;

import android.content.ComponentName;
import android.content.Context;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;

import com.lanvazo.lock.applockerpro.services.AccessabiltyService;

import app.lock.settings.LockOverlayListener;
import android.util.Pair;

/**
 * The app's device checks (accessibility, fingerprint, overlay and usage access), its foreground-app and
 * date helpers, and the window-mode lock's owner.
 */
public final class AppUtils {
    /** The window-mode lock's owner, set in MApplication.onCreate. */
    public static LockOverlayListener lockOverlay;

    /**
     * Private, so the class cannot be instantiated from outside and its helpers are used
     * statically.
     */
    private AppUtils() {
    }

    /** The date and time of an intruder photo as the phone shows them (the intruder list and viewer). */
    public static String formatDateTime(Context context, long time) {
        // The date and time follow the device locale and its 12- or 24-hour setting.
        return android.text.format.DateUtils.formatDateTime(context, time,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    /** Whether our accessibility service is switched on in the system settings. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names, or null when no
        // service is enabled.
        String enabled = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName own = new ComponentName(context, AccessabiltyService.class);
        for (String service : enabled.split(":")) {
            // Each entry is parsed back into a ComponentName and compared whole, so a service with
            // the same class name in another package does not match. An entry that cannot be
            // parsed yields null and fails the equals.
            if (own.equals(ComponentName.unflattenFromString(service))) return true;
        }
        return false;
    }

    /** Whether a fingerprint can unlock now: hardware present and at least one enrolled. */
    public static boolean canUseFingerprint(Context context) {
        // BIOMETRIC_WEAK accepts any biometric that the device rates at least weak. Any result
        // other than BIOMETRIC_SUCCESS, such as none enrolled or no hardware, gives false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Whether the app may draw over other apps (the window-mode lock and the lock screen over a locked app). */
    public static boolean canDrawOverlays(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }

    /** Whether the app has usage access, which tells it the app in the foreground. */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; a null AppOpsManager, or any other mode, gives false.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether the phone has a fingerprint reader. */
    public static boolean hasFingerprintHardware(Context context) {
        // A reader being present says nothing about enrolment; canUseFingerprint covers that.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * The app in the foreground and its activity, from the usage events of the last minute (usage access
     * needed); both null when none came to the foreground. The flag is passed as false by every caller.
     */
    public static Pair<String, String> getForegroundApp(Context context, boolean flag) {
        String packageName = null;
        String className = null;
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager != null) {
            long now = System.currentTimeMillis();
            // Only events from the last 60000 ms are read. If no app moved to the foreground in
            // that minute, both values stay null even though some app is open.
            UsageEvents events = manager.queryEvents(now - 60000L, now);
            // A single Event object is reused for every read instead of allocating one per event.
            UsageEvents.Event event = new UsageEvents.Event();
            // Events arrive in time order, so each match overwrites the previous one and the last
            // wins. For example, A and then B moving to the foreground gives B.
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                    className = event.getClassName();
                }
            }
        }
        return new Pair<>(packageName, className);
    }

    /** Tints every shape of the Lottie animation with the colour (a clear colour leaves it as drawn). */
    public static void tintLottie(com.airbnb.lottie.LottieAnimationView view, int color) {
        // "**" is the library's key-path glob that matches content at every depth, so the filter
        // reaches nested layers too.
        view.addValueCallback(new com.airbnb.lottie.model.KeyPath("**"), com.airbnb.lottie.LottieProperty.COLOR_FILTER,
                new com.airbnb.lottie.value.LottieValueCallback<android.graphics.ColorFilter>(
                        new com.airbnb.lottie.SimpleColorFilter(color)));
    }
}
