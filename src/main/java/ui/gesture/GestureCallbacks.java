/*
 * Routes tap gestures to optional callbacks. The detector reports a confirmed single tap or a
 * double tap, each goes to its own callback, and that callback's Boolean result becomes the return
 * value.
 */
package ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;


import functions.SingleArgCallback;
import handlers.TapHandler;
import kotlin.jvm.internal.Intrinsics;

public final class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

   public final SingleArgCallback onSingleTap;
   public final SingleArgCallback onDoubleTap;

   public GestureCallbacks(TapHandler onSingleTap, TapHandler onDoubleTap)
   {
      this.onSingleTap = onSingleTap;
      this.onDoubleTap = onDoubleTap;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event)
   {
      Intrinsics.checkNotNullParameter(event, "event");
      // If there is no callback, or the callback returns null, the event is not consumed and false
      // is returned.
      if (onDoubleTap != null) {
         Boolean handled = (Boolean) onDoubleTap.invoke(event);
         if (handled != null) {
            return handled;
         }
      }
      return false;
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event)
   {
      Intrinsics.checkNotNullParameter(event, "event");
      // The same rule as for double taps applies: no callback or a null result gives false.
      if (onSingleTap != null) {
         Boolean handled = (Boolean) onSingleTap.invoke(event);
         if (handled != null) {
            return handled;
         }
      }
      return false;
   }
}
