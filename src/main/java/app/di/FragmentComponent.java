/*
 * A fragment's component, created by FragmentBuilder with the same app and activity components
 * that the activity uses. It gets its view-model factory from the activity component rather than
 * making one of its own.
 */
package app.di;

import app.intruders.IntrudersInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class FragmentComponent implements IntrudersInjector, DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, GeneratedComponent {
   /**
    * This is the parent activity's component, and the view-model factory is delegated to it.
    */
   public final ActivityComponent activityComponent;

   public final AppComponent appComponent;

   public FragmentComponent(AppComponent appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }

   // Fragments share their activity's view-model keys and builder.
   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
   }
}
