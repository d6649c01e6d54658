/*
 * Hides a view once an animation finishes by setting it to GONE, so it no longer takes up layout
 * space.
 */
package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewHider extends AnimatorListenerAdapter {

   public final View view;

   public ViewHider(View view)
   {
      this.view = view;
   }

   @Override
   public final void onAnimationEnd(Animator animation)
   {
      view.setVisibility(View.GONE);
   }
}
