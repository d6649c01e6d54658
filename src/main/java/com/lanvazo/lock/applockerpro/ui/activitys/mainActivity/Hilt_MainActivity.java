package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity;

import androidx.lifecycle.ViewModelProvider;

import app.di.ContextListener;

import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class for MainActivity that supplies its component from a lazily created
 * ActivityComponentManager and routes view model creation through DefaultViewModelFactories.
 */
public abstract class Hilt_MainActivity extends PermissionActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in generatedComponent never sees a partly constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        super();
        this.addOnContextAvailableListener(new ContextListener(this, 2));
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to DefaultViewModelFactories with this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
