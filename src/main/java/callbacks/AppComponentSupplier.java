/*
 * Builds the app's Dagger component on demand for the component manager. kind, fixed at
 * construction, picks what to build, and owner supplies its input.
 */
package callbacks;

import android.content.Context;

import app.di.AppComponent;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Component supplier handed to an ApplicationComponentManager; kind decides what owner is and
 * which component get() builds.
 */
public final class AppComponentSupplier implements ComponentSupplier {

    public final Object owner;

    public final int kind;

    public AppComponentSupplier(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            // Kind 15: owner is the application; builds the application component over it.
            case 15:
                // The cast requires owner to be a Context whenever kind is 15.
                return new AppComponent(new ApplicationContextModule((Context) owner));
            default:
                // Every other kind fails at once with an AssertionError that carries the kind
                // value.
                throw new AssertionError(kind);
        }
    }
}
