/*
 * Passes each of the five transition lifecycle events to its own optional callback, along with the
 * transition itself. A callback left null makes that event do nothing.
 */
package ui.transition;

import androidx.transition.Transition;


import functions.SingleArgCallback;
import kotlin.jvm.internal.Intrinsics;

public final class TransitionCallbacks implements Transition.TransitionListener {

   public final SingleArgCallback onEnd;
   public final SingleArgCallback onResume;
   public final SingleArgCallback onPause;
   public final SingleArgCallback onCancel;
   public final SingleArgCallback onStart;

   /**
    * The arguments come in the order end, resume, pause, cancel, start, not the order the events
    * fire in, so callers must match them by position.
    */
   public TransitionCallbacks(SingleArgCallback onEnd, SingleArgCallback onResume, SingleArgCallback onPause, SingleArgCallback onCancel,
                              SingleArgCallback onStart)
   {
      this.onEnd = onEnd;
      this.onResume = onResume;
      this.onPause = onPause;
      this.onCancel = onCancel;
      this.onStart = onStart;
   }

   @Override
   public final void onTransitionCancel(Transition transition)
   {
      // A null transition throws before any callback runs, and every handler here does the same.
      Intrinsics.checkNotNullParameter(transition, "transition");

      if (onCancel != null) {
         // The callback's return value is dropped because listener methods return void.
         onCancel.invoke(transition);
      }
   }

   @Override
   public final void onTransitionEnd(Transition transition)
   {
      Intrinsics.checkNotNullParameter(transition, "transition");

      if (onEnd != null) {
         onEnd.invoke(transition);
      }
   }

   @Override
   public final void onTransitionPause(Transition transition)
   {
      Intrinsics.checkNotNullParameter(transition, "transition");

      if (onPause != null) {
         onPause.invoke(transition);
      }
   }

   @Override
   public final void onTransitionResume(Transition transition)
   {
      Intrinsics.checkNotNullParameter(transition, "transition");

      if (onResume != null) {
         onResume.invoke(transition);
      }
   }

   @Override
   public final void onTransitionStart(Transition transition)
   {
      // This is the same null check as in the other handlers, so a start event with no callback
      // still rejects a null transition.
      Intrinsics.checkNotNullParameter(transition, "transition");

      if (onStart != null) {
         onStart.invoke(transition);
      }
   }
}
