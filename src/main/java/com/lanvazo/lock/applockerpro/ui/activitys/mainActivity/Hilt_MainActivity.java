package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity;

import androidx.lifecycle.ViewModelProvider;

import app.cache2.ContextListener;

import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity;

import factories.ViewModelFactories;

import components.ComponentManager;

import generated.GeneratedComponentOwner;

/**
 * Base class for MainActivity that supplies its component from a lazily created ComponentManager
 * and routes view model creation through ViewModelFactories.
 */
public abstract class Hilt_MainActivity extends PermissionActivity implements GeneratedComponentOwner {
    /**
     * Volatile so the double-checked locking in generatedComponent never sees a partly constructed
     * manager.
     */
    public volatile ComponentManager componentManager;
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
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to ViewModelFactories along with this activity.
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
