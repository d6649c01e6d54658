/*
 * Runs process start-up once the component is set up. It registers the app id, creates the shared
 * lock manager and lock settings, starts the lock service, builds the lock overlay, applies a
 * saved language, records the first install time and picks a fingerprint module. Other code reads
 * these through static fields (AppLockManager.instance, AppState.lockSettings,
 * AppUtils.lockOverlay), so they are set here before any activity runs. The lock settings must
 * exist before the language and install-time steps, which read preferences through its context.
 */
package com.lanvazo.lock.applockerpro.ui.Application;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.CylanexSys;
import com.cylanex.sharedPreferences.Settings;
import com.github.ajalt.reprint.module.marshmallow.MarshmallowReprintModule;
import com.lock.app.pro.applockerpro.webmob.R;

import state.AppState;

import locker.LockOverlayWindow;
import app.lock.settings.AppLockManager;
import app.lock.settings.LockSettings;

import app.fingerprint.ReprintLogger;

import app.fingerprint.FingerprintManager;
import com.lanvazo.lock.applockerpro.utils.AppUtils;

public final class MApplication extends Hilt_MApplication {
    @Override
    public final void onCreate() {
        super.onCreate();
        CylanexSys.setAppId(this, getString(R.string.cylanex_app_id));

        Context applicationContext = getApplicationContext();
        AppLockManager.instance = new AppLockManager(applicationContext);
        AppState.lockSettings = new LockSettings(getApplicationContext());
        if (AppLockManager.instance != null) {
            AppLockManager.startLockService(this);
        }
        AppUtils.lockOverlay = new LockOverlayWindow(getApplicationContext());
        LockSettings languageSettings = AppState.lockSettings;
        // A saved language tag is applied only when one exists. A null setting leaves the app on
        // the system locales.
        if ((languageSettings != null ? Settings.getSetting(MSettings.KEYS.CURRENT_LANGUAGE.key(), null, languageSettings.context) : null) != null) {
            LockSettings settings = AppState.lockSettings;
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(settings != null ? Settings.getSetting(MSettings.KEYS.CURRENT_LANGUAGE.key(), null, settings.context) : null));
        }
        if (AppState.lockSettings != null) {
            long currentTimeMillis = System.currentTimeMillis();
            MSettings.KEYS key = MSettings.KEYS.INSTALL_TIME;
            // -1 means no install time has been stored, so the time is written only on the first
            // launch and later launches keep the original value.
            if (Settings.getSetting(key.key(), -1L, AppState.lockSettings.context) == -1) {
                Settings.setSetting(key.key(), currentTimeMillis, AppState.lockSettings.context);
            }
        }
        try {
            FingerprintManager fingerprintManager = FingerprintManager.INSTANCE;
            fingerprintManager.getClass();
            fingerprintManager.context = getApplicationContext();
            // A module is chosen only when none is set yet. Below API 23 initModule is used. On 23
            // and up the Marshmallow module is taken when hardware is present and its tag differs
            // from the current module. Only exactly API 23 without hardware falls back to
            // initModule. For example, API 28 without hardware leaves the module null.
            if (fingerprintManager.module == null) {
                int sdkVersion = Build.VERSION.SDK_INT;
                ReprintLogger callback = FingerprintManager.logger;
                if (sdkVersion < 23) {
                    fingerprintManager.initModule(this, callback);
                }
                if (sdkVersion >= 23) {
                    MarshmallowReprintModule marshmallowModule = new MarshmallowReprintModule(this, callback);
                    if (sdkVersion != 23 || marshmallowModule.isHardwarePresent()) {
                        if ((fingerprintManager.module == null || marshmallowModule.tag() != fingerprintManager.module.tag()) && marshmallowModule.isHardwarePresent()) {
                            fingerprintManager.module = marshmallowModule;
                        }
                    } else {
                        fingerprintManager.initModule(this, callback);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
