/*
 * Application-wide dependency graph owning five lazily built singletons: the database, its DAO,
 * the HTTP client builder, Retrofit and the API service. Each is a DoubleCheck around a
 * SwitchingProvider whose integer id selects the recipe. Providers reach one another only through
 * these fields, so the first get() on the API service chains through Retrofit and the client
 * builder, building each once. It also exposes the database, a repository factory and the builder
 * for the retained components beneath it.
 */
package app.di;

import app.dao.IntruderDao;
import app.repository.IntruderRepository;

import com.lanvazo.lock.applockerpro.data.database.AppDb;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import provider.RoomProvider;

public final class AppComponent implements AppComponentInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, RoomProvider, GeneratedComponent {
   public Provider appDbProvider;
   public Provider apiServiceProvider;
   public Provider daoProvider;
   public Provider httpClientProvider;
   public final ApplicationContextModule module;
   public Provider retrofitProvider;

   public final AppComponent self = this;

   public AppComponent(ApplicationContextModule module) {
      this.module = module;
      // Assignment order does not matter here, because a SwitchingProvider reads its sibling
      // fields only when get() runs, after construction. The ids map as 0 to the DAO, 1 to the
      // database, 2 to the API service, 3 to Retrofit and 4 to the client builder.
      this.appDbProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
      this.daoProvider = DoubleCheck.provider(new SwitchingProvider(this, 0));
      this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
      this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
   }

   public final IntruderRepository createIntruderRepository() {
      // Returns a new repository on each call, but they all wrap the one scoped DAO instance.
      return new IntruderRepository((IntruderDao) daoProvider.get());
   }

   // No flag is bound, so fragments keep the getContext() fix.
   @Override
   public final Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // The retained builder keeps this component as its parent, so retained and activity
      // components reuse these singletons.
      return new RetainedBuilder(this);
   }

   @Override
   public final AppDb appDatabase() {
      // Returns the same scoped instance that the DAO provider draws from.
      return (AppDb) appDbProvider.get();
   }
}
