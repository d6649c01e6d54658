/*
 * Hilt base fragment that builds its component manager lazily, wraps the fragment's context in a
 * Hilt context wrapper, and injects once when attached. Both onAttach overloads call initContext
 * and then run the one-time injection, which the injected flag guards. The Activity overload first
 * unwraps any stored wrapper and rejects an attach to a different activity. getContext and
 * onGetLayoutInflater both hand out wrapped contexts, so views and callers see the fragment's
 * component. getContext returns null before attach unless the fix is disabled.
 */
package app.intruders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableFragment extends Fragment
        implements GeneratedComponentManager {

    // Context wrapper handed out by getContext() and used for inflation.
    public ContextWrapper hiltContext;

    // Whether or not, to disable the fix of onGetContext.
    public boolean disableGetContextFix;

    /**
     * volatile so that the unlocked first check in generatedComponent sees a fully built manager
     * that another thread published.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContext() {
        // The wrapper is built once and kept, even if the base context later changes; the Activity
        // onAttach check stops a reattach to another activity.
        if (hiltContext == null) {
            Context context = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
        }
    }

    @Override
    public final Context getContext() {
        // Not attached yet and the fix is active: there is no context to hand out.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed to DefaultViewModelFactories, which builds Hilt's view
        // model factory over it from the fragment component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // The flag is set before the component is used, so when both onAttach overloads run on one
        // attach, injection happens only once.
        if (!injected) {
            injected = true;
            IntrudersInjector component = (IntrudersInjector) this.generatedComponent();
            // This cast limits the base class to IntrudersListFragment; any other subclass fails
            // here with ClassCastException.
            IntrudersListFragment fragment = (IntrudersListFragment) this;
            ((FragmentComponent) component).appComponent.createIntruderRepository();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the wrapped context, so views inflated for this fragment
        // resolve their context through the fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unwrap the stored context down to its activity and compare it with the new one.
        Context unwrapped = hiltContext;
        boolean condition;
        if (unwrapped != null) {
            // Walks down wrapper layers until it reaches an Activity or a context that is not a
            // wrapper, then compares that context with the new activity.
            while (unwrapped instanceof ContextWrapper && !(unwrapped instanceof Activity)) {
                unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
            }
            condition = unwrapped == activity;
        } else {
            // No wrapper is stored yet, so this is the first attach and there is nothing to
            // compare.
            condition = true;
        }
        Object[] formatArgs = new Object[0];
        if (!condition) {
            throw new IllegalStateException(String.format(
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
                    formatArgs));
        }
        initContext();
        if (!injected) {
            injected = true;
            IntrudersInjector component = (IntrudersInjector) this.generatedComponent();
            IntrudersListFragment fragment = (IntrudersListFragment) this;
            ((FragmentComponent) component).appComponent.createIntruderRepository();
        }
    }
}
