package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds an activity's component; nothing in it reads the activity. */
public final class ActivityBuilder implements ActivityComponentBuilder {
   public final AppComponent appComponent;

   public final SingletonComponent singletonComponent;

   public ActivityBuilder(AppComponent appComponent, SingletonComponent singletonComponent) {
      this.appComponent = appComponent;
      this.singletonComponent = singletonComponent;
   }

   @Override
   public final ActivityComponentBuilder activity(Activity activity) {
      return this;
   }

   @Override
   public final dagger.hilt.android.components.ActivityComponent build() {
      return new ActivityComponent(appComponent, singletonComponent);
   }
}
