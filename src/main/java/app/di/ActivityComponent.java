/*
 * Per-activity dependency component that hands out the view-model factory, builders for fragment
 * components and member injection for the forget-password activity. It stores no state of its own
 * beyond the application component and the retained component passed to its constructor. Every
 * dependency it supplies is built from those parents, mostly from the application component's
 * scoped providers. The view-model factory pairs a set of class-name keys with a ViewModelBuilder.
 * Fragment builders receive this component as their parent, so fragments reach the same
 * application graph.
 */
package app.di;

import app.forgetpassword.ForgetPasswordInjector;
import app.network.RetrofitRepository;
import app.network.ThemeApi;
import app.ui.listeners.ListenerInjector;

import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.HashMap;

public final class ActivityComponent implements ForgetPasswordInjector, ListenerInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, GeneratedComponent {
   public final AppComponent appComponent;

   public final ActivityComponent self;

   public final RetainedComponent retainedComponent;

   public ActivityComponent(AppComponent appComponent, RetainedComponent retainedComponent) {
      this.self = this;
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fully qualified class names; each must match a view-model class exactly as spelled.
      HashMap<String, Boolean> keys = new HashMap<>(3);
      keys.put("com.lanvazo.lock.applockerpro.ui.activitys.cache.CacheViewModel", true);
      keys.put("com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel", true);
      keys.put("com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemeViewModel", true);
      // The key map only marks which view-model classes take part in injection. Actual
      // construction is left to ViewModelBuilder, which gets both parent components so it can
      // reach application-wide and retained-scope bindings.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), new ViewModelBuilder(appComponent, retainedComponent));
   }

   @Override
   public final FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder. Fragments built from it see this activity component and
      // the shared application component.
      return new FragmentBuilder(appComponent, this);
   }

   @Override
   public final void injectForgetPasswordActivity(ForgetPasswordActivity activity) {
      // A new RetrofitRepository is made on every injection. The ThemeApi it wraps comes from a
      // DoubleCheck provider, so all activities share one service instance.
      activity.retrofitRepository = new RetrofitRepository((ThemeApi) appComponent.apiServiceProvider.get());
   }
}
