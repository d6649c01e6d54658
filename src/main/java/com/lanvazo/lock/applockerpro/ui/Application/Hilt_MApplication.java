/*
 * Holds the app-wide dependency component and makes sure it is looked up once, early in onCreate,
 * before the rest of application start-up runs. The component manager is built eagerly from a
 * supplier, and generatedComponent simply delegates to it.
 */
package com.lanvazo.lock.applockerpro.ui.Application;

import androidx.multidex.MultiDexApplication;

import app.di.AppComponentInjector;

import callbacks.AppComponentSupplier;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MApplication extends MultiDexApplication implements GeneratedComponentManager {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this, 15));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag guards the lookup so it happens once. The cast makes the component get
        // created and checked against AppComponentInjector before super.onCreate runs.
        if (!this.injected) {
            this.injected = true;
            ((AppComponentInjector) generatedComponent()).getClass();
        }
        super.onCreate();
    }
}
