/*
 * Reads and writes the app-lock preferences through Settings, keyed by MSettings.KEYS. Stored ints
 * become booleans, where only 1 is on, or enum constants, with fixed fallbacks. The theme-like
 * list and the selected theme are parsed with Gson on first use and kept in fields. A lock mode
 * given to setLockMode also overrides the stored one. The other getters read the store on every
 * call, and some also check live device state: the accessibility service, device admin,
 * fingerprint support and camera permission.
 */
package app.lock.settings;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lanvazo.lock.applockerpro.models.network.ThemeDetail;
import com.lanvazo.lock.applockerpro.services.DeviceAdminReceiver;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import state.AppState;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LockSettings {
    public final Context context;
    /**
     * Cached selected theme; stays null until getSelectedTheme parses one, and ThemeResources may
     * change its main background in place.
     */
    public ThemeDetail themeDetail;
    /**
     * In-memory override set only through setLockMode; while null, getLockMode uses the stored
     * value.
     */
    public MSettings.LockMode lockMode;
    /**
     * Parsed once by getThemeLikes and then shared with every caller.
     */
    public ArrayList themeLikes;
    // -1 until the background timestamp has been read from the settings
    public long bgTimestamp = -1;

    /**
     * The context is used for every read; isConnected and isDeviceAdminActive return false when it
     * is null, while isFingerprintEnabled and isIntruderSelfie throw through checkNotNull once
     * their stored flag is 1.
     */
    public LockSettings(Context context) {
        this.context = context;
    }

    /**
     * Parses the THEME_LIKES JSON once, with "[]" as the default so an unset key gives an empty
     * list. Later calls return the same list object, so a caller's edits are seen by all callers
     * but are not written back here; stored text that parses to null makes checkNotNull throw.
     */
    public final ArrayList getThemeLikes() {
        if (this.themeLikes == null) {
            Type type = new LongListTypeToken().getType();
            Gson gson = new Gson();
            String key = MSettings.KEYS.THEME_LIKES.key();
            Context context = this.context;
            this.themeLikes = gson.fromJson(Settings.getSetting(key, "[]", context), type);
        }
        ArrayList arrayList = this.themeLikes;
        Intrinsics.checkNotNull(arrayList);
        return arrayList;
    }

    /**
     * Passes null as the default, so callers must handle a null code.
     */
    public final String getLockCode() {
        String key = MSettings.KEYS.LOCK_CODE.key();
        Context context = this.context;
        return Settings.getSetting(key, (String) null, context);
    }

    /**
     * Maps the stored int back to the LOCK_METHOD constant whose getValue matches it; the map is
     * rebuilt on every call.
     */
    public final MSettings.LOCK_METHOD getLockMethod() {
        String key = MSettings.KEYS.LOCK_METHOD.key();
        int defaultValue = MSettings.LOCK_METHOD.PATTERN.getValue();
        Context context = this.context;
        int stored = Settings.getSetting(key, defaultValue, context);
        // value -> lock method lookup over all constants
        MSettings.LOCK_METHOD[] methods = MSettings.LOCK_METHOD.values();
        int capacity = AppState.mapCapacity(methods.length);
        // The capacity is floored at 16, the default LinkedHashMap table size.
        Map<Integer, MSettings.LOCK_METHOD> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (MSettings.LOCK_METHOD entry : methods) {
            map.put(entry.getValue(), entry);
        }
        MSettings.LOCK_METHOD method = map.get(stored);
        // An unset key or a number no constant returns from getValue both end up as PATTERN.
        return method == null ? MSettings.LOCK_METHOD.PATTERN : method;
    }

    /**
     * The override from setLockMode wins; otherwise the stored LOCK_MODE_ value is looked up on
     * every call, with ACTIVITY for an unset or unknown value, and the result is not kept in
     * lockMode.
     */
    public final MSettings.LockMode getLockMode() {
        MSettings.LockMode mode = this.lockMode;
        if (mode == null) {
            // value -> lock mode lookup over all constants
            MSettings.LockMode[] modes = MSettings.LockMode.values();
            int capacity = AppState.mapCapacity(modes.length);
            Map<Object, MSettings.LockMode> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (MSettings.LockMode entry : modes) {
                map.put(entry.getValue(), entry);
            }
            mode = map.get(Settings.getSetting(MSettings.KEYS.LOCK_MODE_.key(), MSettings.LockMode.ACTIVITY.getValue(), this.context));
            if (mode == null) {
                mode = MSettings.LockMode.ACTIVITY;
            }
        }
        return mode;
    }

    public final String getRecoveryEmail(boolean isHidden) {
        String email;
        if (isHidden) {
            email = Settings.getSetting(MSettings.KEYS.RECOVERY_EMAIL.key(), (String) null, this.context);
            if (email == null) {
                return null;
            }
            // masks the first (up to) four characters
            Pattern nativePattern = Pattern.compile("^(.{0,4})");
            Intrinsics.checkNotNullExpressionValue(nativePattern, "compile(pattern)");
            String masked = nativePattern.matcher(email).replaceAll("****");
            Intrinsics.checkNotNullExpressionValue(masked, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
            return masked;
        }
        String key = MSettings.KEYS.RECOVERY_EMAIL.key();
        return Settings.getSetting(key, (String) null, this.context);
    }

    public final String getRecoveryQuestion() {
        return Settings.getSetting(MSettings.KEYS.RECOVERY_QUESTION.key(), (String) null, this.context);
    }

    public final int getSelectedAppIcon() {
        return Settings.getSetting(MSettings.KEYS.SELECTED_APP_ICON.key(), -1, this.context);
    }

    /**
     * Parses SELECTED_THEME once and caches it. For an unset key the default is the JSON of a
     * ThemeDetail built from -1L and mostly null fields, so that placeholder is returned instead
     * of null. If parsing throws, the error is dropped, null is returned and the field stays null,
     * so the next call tries again.
     */
    public final ThemeDetail getSelectedTheme() {
        if (this.themeDetail == null) {
            try {
                Gson gson = new Gson();
                String key = MSettings.KEYS.SELECTED_THEME.key();
                ThemeDetail themeDetail = new ThemeDetail(-1L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, 4.0f, null, null, null, 0L, 0L);
                this.themeDetail = gson.fromJson(Settings.getSetting(key, new Gson().toJson(themeDetail), this.context), ThemeDetail.class);
            } catch (Throwable unused) {
            }
        }
        return this.themeDetail;
    }

    /**
     * Like the other is* flags below, only a stored 1 counts as true; this one defaults to 0.
     */
    public final boolean isAccessibilityTapped() {
        return Settings.getSetting(MSettings.KEYS.ACCESSIBLITY_TAPPED_.key(), 0, this.context) == 1;
    }

    /**
     * False without a context; otherwise it is whatever AppUtils reports for the accessibility
     * service.
     */
    public final boolean isConnected() {
        Context context = this.context;
        if (context != null) {
            return AppUtils.isAccessibilityServiceEnabled(context);
        }
        return false;
    }

    /**
     * Asks DevicePolicyManager whether DeviceAdminReceiver is an active admin; false when the
     * context or the service is null.
     */
    public final boolean isDeviceAdminActive() {
        boolean active = false;
        if (this.context != null) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName componentName = new ComponentName(this.context, DeviceAdminReceiver.class);
            if (devicePolicyManager != null && devicePolicyManager.isAdminActive(componentName)) {
                active = true;
            }
        }
        return active;
    }

    public final boolean isDeviceAdminTapped() {
        return Settings.getSetting(MSettings.KEYS.DEVICE_ADMIN_TAPPED_.key(), 0, this.context) == 1;
    }

    /**
     * Defaults to on, but reads true only when AppUtils.canUseFingerprint also returns true for the context.
     */
    public final boolean isFingerprintEnabled() {
        if (Settings.getSetting(MSettings.KEYS.FINGERPRINT_ENABLED.key(), 1, this.context) == 1) {
            Context context = this.context;
            // Throws if the context is null, but only after the stored flag has read 1.
            Intrinsics.checkNotNull(context);
            if (AppUtils.canUseFingerprint(context)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isShowFingerprintIcon() {
        return Settings.getSetting(MSettings.KEYS.SHOW_FINGER_PRINT_ICON.key(), 1, this.context) == 1;
    }

    public final boolean isFirstLockTapped() {
        return Settings.getSetting(MSettings.KEYS.FIRST_LOCK_TAPPED.key(), 0, this.context) == 1;
    }

    public final boolean isHideKeyboard() {
        return Settings.getSetting(MSettings.KEYS.HIDE_KEYBOARD.key(), 0, this.context) == 1;
    }

    public final boolean isHidePattern() {
        return Settings.getSetting(MSettings.KEYS.HIDE_PATTERN.key(), 0, this.context) == 1;
    }

    public final boolean isIntruderAlarm() {
        return Settings.getSetting(MSettings.KEYS.INTRUDER_ALARM.key(), 0, this.context) == 1;
    }

    /**
     * On by default, yet true only while the CAMERA permission is granted, so revoking it turns
     * the feature off without changing the stored flag.
     */
    public final boolean isIntruderSelfie() {
        if (Settings.getSetting(MSettings.KEYS.INTRUDER_SELFIE.key(), 1, this.context) == 1) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to 1, like isVibrate, isShowFingerprintIcon and the fingerprint and selfie flags.
     */
    public final boolean isLockEnabled() {
        return Settings.getSetting(MSettings.KEYS.LOCK_ENABLED.key(), 1, this.context) == 1;
    }

    public final boolean isRandomKeyboard() {
        return Settings.getSetting(MSettings.KEYS.RANDOM_KEYBOARD.key(), 0, this.context) == 1;
    }

    public final boolean isRecoveryUsingFingerprint() {
        return Settings.getSetting(MSettings.KEYS.RECOVERY_USING_FINGERPRINT.key(), 0, this.context) == 1;
    }

    public final boolean isUnlockSettingsClicked() {
        return Settings.getSetting(MSettings.KEYS.UNLOCK_SETTINGS_CLICKED_.key(), 0, this.context) == 1;
    }

    public final boolean isVibrate() {
        return Settings.getSetting(MSettings.KEYS.VIBRATE_.key(), 1, this.context) == 1;
    }

    /**
     * After storing true, isFingerprintEnabled can still return false when
     * AppUtils.canUseFingerprint does.
     */
    public final void setFingerprintEnabled(boolean fingerprintEnabled) {
        Settings.setSetting(MSettings.KEYS.FINGERPRINT_ENABLED.key(), fingerprintEnabled ? 1 : 0, this.context);
    }

    /**
     * Nothing is written to Settings; passing null makes getLockMode go back to the stored value.
     */
    public final void setLockMode(MSettings.LockMode lockMode) {
        this.lockMode = lockMode;
    }

    public final void setShowFingerprintIcon(boolean showFingerPrintIcon) {
        Settings.setSetting(MSettings.KEYS.SHOW_FINGER_PRINT_ICON.key(), showFingerPrintIcon ? 1 : 0, this.context);
    }
}
