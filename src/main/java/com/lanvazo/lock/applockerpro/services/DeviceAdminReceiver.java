/*
 * Handles device-admin lifecycle callbacks by storing whether admin rights are active as a 1 or 0
 * setting, and supplies the warning the system shows when the user asks to disable them.
 */
package com.lanvazo.lock.applockerpro.services;

import android.content.Context;
import android.content.Intent;

import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;

import state.AppState;

import app.lock.settings.LockSettings;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {
    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The returned text is what the system displays in the disable confirmation.
        String warning = context.getString(R.string.admin_receiver_status_disable_warning);
        Intrinsics.checkNotNullExpressionValue(warning, "context.getString(R.stri…r_status_disable_warning)");
        return warning;
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The flag is written with the context held by the shared lock settings, not the
        // callback's context, and if those settings are still null the change is not recorded.
        LockSettings lockSettings = AppState.lockSettings;
        if (lockSettings != null) {
            Settings.setSetting(MSettings.KEYS.DEVICE_ADMIN.key(), 1, lockSettings.context);
        }
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        LockSettings lockSettings = AppState.lockSettings;
        // The same rule as onEnabled applies: 0 is stored only when lock settings exist.
        if (lockSettings != null) {
            Settings.setSetting(MSettings.KEYS.DEVICE_ADMIN.key(), 0, lockSettings.context);
        }
    }
}
