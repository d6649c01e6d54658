/*
 * Makes a new RetainedLifecycleImpl on every get; RetainedComponent wraps it so the object is made
 * only once.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

public final class RetainedLifecycleProvider implements Provider {
   @Override
   public final Object get() {
      return new RetainedLifecycleImpl();
   }
}
