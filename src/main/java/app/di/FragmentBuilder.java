/*
 * Builds a FragmentComponent that shares its parent's app and activity components; fragment()
 * returns the builder itself, so calls can be chained before build.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builds a fragment's component; nothing in it reads the fragment. */
public final class FragmentBuilder implements FragmentComponentBuilder {
   public final AppComponent appComponent;

   public final ActivityComponent activityComponent;

   public FragmentBuilder(AppComponent appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }

   @Override
   public final FragmentComponentBuilder fragment(Fragment fragment) {
      return this;
   }

   @Override
   public final dagger.hilt.android.components.FragmentComponent build() {
      // Every build call makes a new FragmentComponent, and all of them share the same parent
      // activity component.
      return new FragmentComponent(appComponent, activityComponent);
   }
}
