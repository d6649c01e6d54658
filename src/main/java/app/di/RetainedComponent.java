/*
 * The component that outlives configuration changes of one activity. It holds the app component
 * and a lifecycle provider that makes one RetainedLifecycleImpl the first time it is asked. It
 * hands out ActivityBuilders that pass both itself and the app component down to each
 * ActivityComponent.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RetainedComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
   public final AppComponent appComponent;

   public final RetainedComponent self;

   public Provider retainedLifecycleProvider;

   public RetainedComponent(AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      // DoubleCheck makes the provider memoizing, so every getActivityRetainedLifecycle call on
      // this component returns the same RetainedLifecycleImpl.
      this.retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
   }

   @Override
   public final ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call, but every ActivityComponent built from it shares this retained
      // component.
      return new ActivityBuilder(appComponent, this);
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast holds because RetainedLifecycleProvider's only result type is
      // RetainedLifecycleImpl.
      return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
   }
}
