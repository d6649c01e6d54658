package com.bumptech.glide;

import app.lock.settings.AppLockManager;

/** The app's merged static helpers and the one AppLockManager, set in MApplication.onCreate. */
public final class d {
    public static AppLockManager i;

    private d() {
    }
}
