/*
 * Drives a two-step pattern setup on the activity's screen, keyed on the step indicator's
 * position. On step 0 a non-empty pattern is turned into a JSON string with Gson, kept in
 * activity.code, and the indicator moves to step 1. On step 1 the repeat is turned into JSON the
 * same way and compared with activity.code. A match saves it as the PATTERN lock; a mismatch shows
 * an error and the reset control. All state is shared with the activity: its binding, its code
 * field and the indicator position. The binding must be set before any callback runs, or each
 * access throws an uninitialized-property exception naming "binding".
 */
package app.ui.listener;

import android.graphics.Color;

import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings.LOCK_METHOD;
import com.google.gson.Gson;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;

import databinding.NewPatternPinViewBinding;
import input.PatternListener;
import kotlin.jvm.internal.Intrinsics;

public final class PatternDrawListener implements PatternListener {
   /**
    * The screen whose binding, code and step position these callbacks read and change; held for
    * the listener's lifetime.
    */
   public final NewPatternPinActivity activity;

   public PatternDrawListener(NewPatternPinActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPatternEntered(ArrayList pattern) {
      Intrinsics.checkNotNullParameter(pattern, "pattern");
      NewPatternPinActivity activity = this.activity;
      NewPatternPinViewBinding binding = activity.binding;
      // binding is a late-initialised property on the activity, so it is read and checked again
      // before every use; throwUninitializedPropertyAccessException always throws, so execution
      // never continues with a null binding.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      if (binding.stepIndicator.getActiveStepPosition() == 0) {
         // An empty pattern is refused without moving on: the step stays at 0, code is left
         // unchanged, the message turns red and reset stays hidden (8 is View.GONE).
         if (pattern.isEmpty()) {
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            String message = activity.getString(R.string.at_least_one_dot_is_needed);
            binding.instruction.setText(message);
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.instruction.setTextColor(Color.parseColor("#ffff0000"));
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.reset.setVisibility(8);
            return;
         }

         // Storing the JSON form makes the later check a plain string comparison. Gson writes list
         // elements in order, so the same cells drawn in the same order give equal strings, while
         // the same cells in another order do not.
         String json = new Gson().toJson(pattern);
         Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(pattern)");
         activity.code = json;
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Advancing to step 1 is what sends the next drawn pattern into the comparison branch
         // below.
         binding.stepIndicator.setActiveStepPosition(1);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.pattern.setViewMode(0);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Cleared so the repeat is drawn on an empty grid, and the prompt goes back to white
         // because a red error may still be showing from an empty first try.
         binding.pattern.clearPattern();
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         String message = activity.getString(R.string.repeat_drawing_pattern);
         binding.instruction.setText(message);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         int color = Color.parseColor("#ffffffff");
         binding.instruction.setTextColor(color);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.reset.setVisibility(8);
      } else {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         if (binding.stepIndicator.getActiveStepPosition() == 1) {
            // The repeat is serialised exactly as the first pattern was. areEqual also copes with
            // a null code, which simply fails to match.
            if (Intrinsics.areEqual(activity.code, new Gson().toJson(pattern))) {
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.pattern.setViewMode(0);
               // Saving uses the code stored on step 0, which matches the repeat at this point,
               // and comes before the success message is shown.
               NewPatternPinActivity.saveLockSettings(activity, activity.code, LOCK_METHOD.PATTERN);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               String message = activity.getString(R.string.well_done);
               binding.instruction.setText(message);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               int color = Color.parseColor("#ff00ff00");
               binding.instruction.setTextColor(color);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.reset.setVisibility(8);
            } else {
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               // On a mismatch, code and step are both kept, so the next try is compared against
               // the same first pattern. Only the red message, view mode 2 and the reset control
               // (0 is View.VISIBLE) mark the failure.
               binding.pattern.setViewMode(2);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               String message = activity.getString(R.string.repeat_drawing_was_wrong_try_again);
               binding.instruction.setText(message);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.instruction.setTextColor(Color.parseColor("#ffff0000"));
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.reset.setVisibility(0);
            }
         }
      }

   }

   /**
    * Clearing needs no feedback here, so this callback does nothing.
    */
   @Override
   public final void onPatternCleared() {
   }

   @Override
   public final void onPatternReset() {
      NewPatternPinActivity activity = this.activity;
      NewPatternPinViewBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      if (binding.stepIndicator.getActiveStepPosition() == 0) {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         String message = activity.getString(R.string.draw_a_pattern);
         binding.instruction.setText(message);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.instruction.setTextColor(Color.parseColor("#ffffffff"));
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.reset.setVisibility(8);
      } else {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         if (binding.stepIndicator.getActiveStepPosition() == 1) {
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            String message = activity.getString(R.string.repeat_drawing_pattern);
            binding.instruction.setText(message);
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.instruction.setTextColor(Color.parseColor("#ffffffff"));
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.reset.setVisibility(8);
         }
      }

   }

   /**
    * Nothing is done when drawing starts; the error text stays until a pattern is entered or the
    * pattern is reset.
    */
   @Override
   public final void onStarted() {
   }
}
