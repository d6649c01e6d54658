/*
 * Builds a ViewModelComponent from the app and retained components. The savedStateHandle and
 * viewModelLifecycle setters return the builder itself, so the chain can go on to build without
 * them.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the component that HiltViewModelFactory asks for each Hilt view model; none of the view
 * models reads the saved-state handle or the view-model lifecycle.
 */
public final class ViewModelBuilder implements ViewModelComponentBuilder {
   public final AppComponent appComponent;

   public final RetainedComponent retainedComponent;

   public ViewModelBuilder(AppComponent appComponent, RetainedComponent retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      return this;
   }

   @Override
   public final dagger.hilt.android.components.ViewModelComponent build() {
      // Each build makes a new ViewModelComponent, so every view model that is requested gets a
      // new set of providers.
      return new ViewModelComponent(appComponent, retainedComponent);
   }
}
