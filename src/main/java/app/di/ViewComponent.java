package app.di;

import app.intruders.IntrudersInjector;

public final class ViewComponent implements IntrudersInjector, l2.b, o2.a {
   public final ActivityComponent activityComponent;

   public final AppComponent appComponent;

   public ViewComponent(AppComponent appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }
}
