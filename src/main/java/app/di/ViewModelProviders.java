package app.di;

public final class ViewModelProviders implements l2.f_2, o2.a {
   public ViewModelSwitchingProvider cacheViewModelProvider;
   public ViewModelSwitchingProvider intrudersListViewModelProvider;
   public ViewModelSwitchingProvider themeViewModelProvider;

   public ViewModelProviders(AppComponent appComponent, SingletonComponent singletonComponent) {
      this.cacheViewModelProvider = new ViewModelSwitchingProvider(appComponent, 0);
      this.intrudersListViewModelProvider = new ViewModelSwitchingProvider(appComponent, 1);
      this.themeViewModelProvider = new ViewModelSwitchingProvider(appComponent, 2);
   }
}
