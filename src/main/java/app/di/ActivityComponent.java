package app.di;

import app.cache2.CacheInjector;
import app.forgetpassword.ForgetPasswordInjector;
import app.theme.ThemeInjector;
import app.ui.listeners.ListenerInjector;

public final class ActivityComponent implements CacheInjector, ForgetPasswordInjector, ListenerInjector, ThemeInjector, l2.a, m2.i_2, o2.a {
   public final AppComponent appComponent;

   public final ActivityComponent self;

   public final SingletonComponent singletonComponent;

   public ActivityComponent(AppComponent appComponent, SingletonComponent singletonComponent) {
      this.self = this;
      this.appComponent = appComponent;
      this.singletonComponent = singletonComponent;
   }
}
