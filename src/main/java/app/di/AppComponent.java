package app.di;

import app.dao.IntruderDao;
import app.receiver.ReceiverInjector;
import app.repository.CacheRepository;

public final class AppComponent implements AppComponentInjector, ReceiverInjector, j2.a, m2.d, o2.a {
   public q2.a appDbProvider;
   public q2.a apiServiceProvider;
   public q2.a daoProvider;
   public q2.a httpClientProvider;
   public final n2.a module;
   public q2.a retrofitProvider;

   public final AppComponent self = this;

   public AppComponent(n2.a module) {
      this.module = module;
      this.appDbProvider = p2.a.a(new SwitchingProvider(this, 1));
      this.daoProvider = p2.a.a(new SwitchingProvider(this, 0));
      this.httpClientProvider = p2.a.a(new SwitchingProvider(this, 4));
      this.retrofitProvider = p2.a.a(new SwitchingProvider(this, 3));
      this.apiServiceProvider = p2.a.a(new SwitchingProvider(this, 2));
   }

   public final CacheRepository createCacheFactory() {
      return new CacheRepository((IntruderDao) daoProvider.get());
   }
}
