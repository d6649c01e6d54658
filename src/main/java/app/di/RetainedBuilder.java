/*
 * Builds a RetainedComponent on top of the app component; savedStateHandleHolder() returns the
 * builder itself so the chain can go on to build.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/** Builds the activity-retained component; nothing in it reads the saved-state holder. */
public final class RetainedBuilder implements ActivityRetainedComponentBuilder {
   public final AppComponent appComponent;

   public RetainedBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      return this;
   }

   @Override
   public final ActivityRetainedComponent build() {
      // Each build makes a new RetainedComponent, and with it a new lifecycle provider.
      return new RetainedComponent(appComponent);
   }
}
