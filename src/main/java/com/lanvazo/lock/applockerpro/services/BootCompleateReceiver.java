package com.lanvazo.lock.applockerpro.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import app.lock.settings.AppLockManager;

public final class BootCompleateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is started only when the lock manager is non-null; otherwise the broadcast has no effect.
        if (context == null) return;
        if (AppLockManager.instance != null)     {
            AppLockManager.startLockService(context);
        }
    }
}
