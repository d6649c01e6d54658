/*
 * Gives HiltViewModelFactory the providers for the app's three Hilt view models. Each provider
 * holds the app component and its own index: 0, 1 or 2. getHiltViewModelMap files each provider
 * under its view model's class name, and the map is turned into class keys only when it is read.
 * No view model has assisted arguments.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
   public ViewModelSwitchingProvider cacheViewModelProvider;
   public ViewModelSwitchingProvider intrudersListViewModelProvider;
   public ViewModelSwitchingProvider themeViewModelProvider;

   public ViewModelComponent(AppComponent appComponent, RetainedComponent retainedComponent) {
      // The index given to each provider must match the class name it is filed under in
      // getHiltViewModelMap; swapping two indexes would hand out the wrong view model for a class.
      this.cacheViewModelProvider = new ViewModelSwitchingProvider(appComponent, 0);
      this.intrudersListViewModelProvider = new ViewModelSwitchingProvider(appComponent, 1);
      this.themeViewModelProvider = new ViewModelSwitchingProvider(appComponent, 2);
   }

   @Override
   public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The keys are class names as strings, and LazyClassKeyMap resolves them to Class objects
      // only when they are looked up. A new map is built on each call, with room for all three
      // entries.
      HashMap<String, Provider<ViewModel>> providers = new HashMap<>(3);
      providers.put("com.lanvazo.lock.applockerpro.ui.activitys.cache.CacheViewModel", cacheViewModelProvider);
      providers.put("com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel", intrudersListViewModelProvider);
      providers.put("com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemeViewModel", themeViewModelProvider);
      return LazyClassKeyMap.of(providers);
   }

   // None of the view models takes assisted arguments.
   @Override
   public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
   }
}
