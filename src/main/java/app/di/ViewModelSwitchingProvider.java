/*
 * Creates a view model selected by the id given at construction. Id 0 gives CacheViewModel with a
 * repository and the application, id 1 gives IntrudersListViewModel with a repository, and id 2
 * gives ThemeViewModel with no dependencies. Any other id throws an AssertionError. Every get()
 * builds a new view model and a new repository over the shared DAO.
 */
package app.di;

import android.app.Application;

import app.repository.IntruderRepository;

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
            // Each call gets a new repository object, but all of them wrap the same DAO.
            IntruderRepository repository = component.createIntruderRepository();

            return new IntrudersListViewModel(repository);
         }
      } else {
         IntruderRepository repository = component.createIntruderRepository();
         // The repository is created before the application is checked, so on a null application
         // it is discarded when the NullPointerException is thrown.
         Application appl = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module);

         if(appl != null) {
            return new CacheViewModel(repository, appl);
         }else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
      }
   }
}
