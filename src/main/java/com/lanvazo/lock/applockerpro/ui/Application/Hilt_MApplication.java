package com.lanvazo.lock.applockerpro.ui.Application;

import androidx.multidex.MultiDexApplication;

import di.ApplicationInjector;

import callbacks.CacheRepository;

import managers.AppComponentManager;

import components.GeneratedComponentOwner;

public abstract class Hilt_MApplication extends MultiDexApplication implements GeneratedComponentOwner {
    public boolean injected = false;
    public final AppComponentManager componentManager = new AppComponentManager(new CacheRepository(this, 15));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.getComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag makes the component lookup run only on the first onCreate, and always
        // before super.onCreate.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) generatedComponent()).getClass();
        }
        super.onCreate();
    }
}
