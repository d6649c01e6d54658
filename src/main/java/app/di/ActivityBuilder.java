/*
 * Builds an ActivityComponent from the app and retained components it was given; activity()
 * returns the builder itself, so calls can be chained.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds an activity's component; nothing in it reads the activity. */
public final class ActivityBuilder implements ActivityComponentBuilder {
   public final AppComponent appComponent;

   public final RetainedComponent retainedComponent;

   public ActivityBuilder(AppComponent appComponent, RetainedComponent retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
   }

   @Override
   public final ActivityComponentBuilder activity(Activity activity) {
      return this;
   }

   @Override
   public final dagger.hilt.android.components.ActivityComponent build() {
      // Every build call makes a new ActivityComponent, but all of them share the same app and
      // retained components.
      return new ActivityComponent(appComponent, retainedComponent);
   }
}
