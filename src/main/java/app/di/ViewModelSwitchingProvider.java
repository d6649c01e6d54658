package app.di;

import android.app.Application;

import app.repository.CacheRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import javax.inject.Provider;

import com.lanvazo.lock.applockerpro.ui.activitys.cache.CacheViewModel;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemeViewModel;
import com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel;

public final class ViewModelSwitchingProvider implements Provider {
   public final AppComponent appComponent;
   public final int providerId;

   public ViewModelSwitchingProvider(AppComponent appComponent, int providerId) {
      this.appComponent = appComponent;
      this.providerId = providerId;
   }

   @Override
   public final Object get() {
      AppComponent component = this.appComponent;
      int id = this.providerId;
      if(id != 0) {
         if(id != 1) {
            if(id == 2) {
               return new ThemeViewModel();
            } else {
               throw new AssertionError(this.providerId);
            }
         } else {
            CacheRepository cacheRepository = component.createCacheFactory();

            return new IntrudersListViewModel(cacheRepository);
         }
      } else {
         CacheRepository cacheRepository = component.createCacheFactory();
         Application appl = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module);

         if(appl != null) {
            return new CacheViewModel(cacheRepository, appl);
         }else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
      }
   }
}
