/*
 * Runs setup work once the owner's context becomes available. The int kind passed in picks the
 * branch, and each branch casts owner to the type it expects. Only kind 2 is handled; any other
 * kind throws AssertionError.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.listeners.ListenerInjector;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.Hilt_MainActivity;

/**
 * Runs once the owner's context is available; kind decides what owner is.
 */
public final class ContextListener implements OnContextAvailableListener {

    public final Object owner;

    public final int kind;

    public ContextListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            // Kind 2: owner is MainActivity. The first call builds its activity component; later
            // calls do nothing.
            case 2:
                Hilt_MainActivity activity = (Hilt_MainActivity) owner;
                // The injected flag is set before the component is fetched, so a later context
                // event returns at once even if this one failed.
                if (!activity.injected) {
                    activity.injected = true;
                    ((ListenerInjector) activity.generatedComponent()).getClass();
                }
                return;
            default:
                // Any kind other than 2 fails loudly here, so a wrong kind passed to the
                // constructor shows up the first time a context arrives.
                throw new AssertionError(kind);
        }
    }
}
