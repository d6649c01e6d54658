package app.intruders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import app.contextfix.ContextFixEntryPoint;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.RetainedComponent;
import app.di.ViewComponent;
import app.generated.GeneratedComponentOwner;
import app.managers.FragmentComponentManager;
import app.managers.FragmentContextWrapper;
import state.AppState;
import app.support.ComponentSupplier;
import app.viewmodel.FragmentEntryPoint;
import app.viewmodel.ViewModelFactory;

/**
 * Base for fragments that build their component on first use and hand out a FragmentContextWrapper
 * as their context. Both onAttach overloads cast this to IntrudersListFragment, so any other
 * subclass fails with ClassCastException on attach.
 */
public abstract class InjectableFragment extends Fragment
        implements GeneratedComponentOwner {

    // Context wrapper handed out by getContext() and used for inflation.
    public FragmentContextWrapper hiltContext;

    // Whether or not, to disable the fix of onGetContext.
    public boolean disableGetContextFix;

    /**
     * volatile so that the double-checked creation in generatedComponent() publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Shared by both onAttach overloads, so injection runs once, in whichever overload the
     * framework calls first.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Unlocked read keeps later calls lock-free; the second read under the lock stops two
        // threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Runs its body only while hiltContext is null, so repeated calls are cheap. It must run after
     * attach, because the wrapper is built from super.getContext().
     */
    public final void initContext() {
        if (hiltContext == null) {
            Context context = super.getContext();
            hiltContext = new FragmentContextWrapper(context, this);

            Context baseContext = super.getContext();
            com.bumptech.glide.c_2.m(baseContext, "context");
            ((AppComponent) (ContextFixEntryPoint) AppState.get(ContextFixEntryPoint.class,
                    com.bumptech.glide.d.O(baseContext.getApplicationContext()))).getClass();
            Set disableFlags = ImmutableSet.of();

            Object[] formatArgs = new Object[0];
            // An empty set or a single bound value is accepted; two or more values are rejected.
            if (disableFlags.size() > 1) {
                throw new IllegalStateException(String.format(
                        "Cannot bind the flag @DisableFragmentGetContextFix more than once.", formatArgs));
            }
            // Without a bound flag the fix counts as disabled.
            this.disableGetContextFix =
                    disableFlags.isEmpty() || ((Boolean) disableFlags.iterator().next()).booleanValue();
        }
    }

    /**
     * Before the first initContext() the flag is still false, so an unattached fragment returns
     * null. Once the flag is set to true, the wrapper built earlier is returned even after detach.
     */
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

        // The default factory is passed into ViewModelFactory along with the key set and the
        // component supplier.
        ViewModelProvider.Factory delegate = super.getDefaultViewModelProviderFactory();

        ActivityComponent activityComponent =
                ((ViewComponent) (FragmentEntryPoint) AppState.get(FragmentEntryPoint.class, this)).activityComponent;
        activityComponent.getClass();

        // Fully qualified class names; each must match a view-model class exactly as spelled.
        ImmutableSet<String> keySet = ImmutableSet.of("com.lanvazo.lock.applockerpro.ui.activitys.cache.CacheViewModel", "com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel", "com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemeViewModel");

        RetainedComponent retainedComponent = activityComponent.retainedComponent;
        AppComponent appComponent = activityComponent.appComponent;
        ComponentSupplier bindingSupplier = new ComponentSupplier(appComponent, retainedComponent, 0);
        delegate.getClass();
        return new ViewModelFactory(keySet, delegate, bindingSupplier);

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            FragmentInjector applicationGeneratedComponent = (FragmentInjector) this.generatedComponent();
            IntrudersListFragment fragment = (IntrudersListFragment) this;
            ((ViewComponent) applicationGeneratedComponent).appComponent.createCacheFactory();
        }
    }

    /**
     * The clone is bound to a new FragmentContextWrapper, so views inflated through it see that
     * wrapper as their context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(new FragmentContextWrapper(result, this));
    }

    /**
     * Rejects reattachment to a different activity. The loop stops at the first Activity or the
     * first context that is not a ContextWrapper.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unwrap the stored context down to its activity and compare it with the new one.
        Context unwrapped = hiltContext;
        boolean condition;
        if (unwrapped != null) {
            while (unwrapped instanceof ContextWrapper && !(unwrapped instanceof Activity)) {
                unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
            }
            condition = unwrapped == activity;
        } else {
            // First attach: there is no earlier context to compare against.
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
            FragmentInjector applicationGeneratedComponent = (FragmentInjector) this.generatedComponent();
            IntrudersListFragment fragment = (IntrudersListFragment) this;
            ((ViewComponent) applicationGeneratedComponent).appComponent.createCacheFactory();
        }
    }
}
