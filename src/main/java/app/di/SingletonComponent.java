package app.di;

public final class SingletonComponent implements i2.a, m2.a, m2.f_2, o2.a {
   public final AppComponent appComponent;

   public final SingletonComponent self;

   public q2.a viewModelFactoryProvider;

   public SingletonComponent(AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      this.viewModelFactoryProvider = p2.a.a(new ViewModelFactoryProvider());
   }
}
