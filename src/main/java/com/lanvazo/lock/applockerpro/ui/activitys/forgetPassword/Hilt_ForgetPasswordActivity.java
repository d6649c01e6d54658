/*
 * Wires ForgetPasswordActivity into Hilt: the constructor registers injection for the moment a
 * context exists, injection asks generatedComponent for the component, and that component is built
 * on first request and reused. The activity can therefore use its injected fields once its
 * super.onCreate has returned.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.forgetpassword.ForgetPasswordInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class for ForgetPasswordActivity that supplies its component from a lazily created
 * ActivityComponentManager, injects the activity once its context is available and routes view
 * model creation through DefaultViewModelFactories.
 */
public abstract class Hilt_ForgetPasswordActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in generatedComponent never sees a partly constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injection runs, so a second context-available callback or a repeated inject
     * call does nothing.
     */
    public boolean injected = false;

    public Hilt_ForgetPasswordActivity() {
        super();
        // The listener fires during ComponentActivity.onCreate, before any later line of the
        // subclass's onCreate runs.
        this.addOnContextAvailableListener(context -> inject());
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

    // Injects only on the first call.
    public final void inject() {
        // The cast in the call below means only ForgetPasswordActivity may extend this class; any
        // other subclass fails there with ClassCastException.
        if (!injected) {
            injected = true;
            ((ForgetPasswordInjector) generatedComponent()).injectForgetPasswordActivity((ForgetPasswordActivity) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to DefaultViewModelFactories with this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
