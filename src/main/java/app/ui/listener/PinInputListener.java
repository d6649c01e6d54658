/*
 * Runs the same two-step setup for a PIN and also handles taps on the step indicator and changes
 * of the pattern/PIN switch, all against one activity. On step 0 a non-empty PIN is stored as
 * typed in activity.code, the pad is emptied and the indicator moves to step 1. On step 1 the
 * confirmed PIN is compared with activity.code. A match saves it as the PIN lock, while a mismatch
 * shows an error and the reset control. onCodeChanged returns the prompt to its neutral form as
 * digits change. The indicator and switch handlers hand any restart to the activity's resetInput.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.andrognito.patternlockview.PinLockView;
import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings.LOCK_METHOD;
import com.lock.app.pro.applockerpro.webmob.R;
import com.zires.switchsegmentedcontrol.ZiresSwitchSegmentedControl;

import databinding.NewPatternPinViewBinding;
import input.PinCodeListener;
import nl.isaac.android.StepIndicator;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance can be registered in three roles, so the PIN pad, the step indicator and the method
 * switch all act on the same activity state.
 */
public final class PinInputListener implements PinCodeListener, StepIndicator.OnClickListener, ZiresSwitchSegmentedControl.OnSwitchChangeListener {
   public final NewPatternPinActivity activity;

   public PinInputListener(NewPatternPinActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm(String pinCode) {
      Intrinsics.checkNotNullParameter(pinCode, "pinCode");
      NewPatternPinActivity activity = this.activity;
      NewPatternPinViewBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      if (binding.stepIndicator.getActiveStepPosition() == 0) {
         // An empty PIN is refused: the step stays at 0, code stays as it was, the message turns
         // red and reset is hidden (8 is View.GONE).
         if (pinCode.length() == 0) {
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            String message = activity.getString(R.string.at_least_one_number_is_needed);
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

         // Kept as the raw digit string, so the later check is exact text equality.
         activity.code = pinCode;
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.stepIndicator.setActiveStepPosition(1);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.pin.setViewMode(0);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // clear the entered PIN
         PinLockView pinView = binding.pin;
         // The pad's fields are written directly instead of going through a setter. updateMask and
         // invalidate then have the view redraw from the now empty input.
         pinView.inputCode = "";
         pinView.viewMode = 0;
         pinView.updateMask();
         pinView.invalidate();
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         String message = activity.getString(R.string.repeat_pin_code);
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
            // An exact match is required. For example, "1234" stored on step 0 matches only
            // "1234"; "1243" or "12345" go to the error branch.
            if (Intrinsics.areEqual(activity.code, pinCode)) {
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
               // Saving comes after the success text and colour are set, while the pattern
               // listener saves before it updates the text.
               NewPatternPinActivity.saveLockSettings(activity, activity.code, LOCK_METHOD.PIN);
            } else {
               // On a mismatch, code and step are kept, so the next confirm is compared with the
               // same first PIN; reset is shown (0 is View.VISIBLE) and the pad gets view mode 2
               // last.
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               String message = activity.getString(R.string.repeat_code_was_wrong_try_again);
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
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.pin.setViewMode(2);
            }
         }
      }

   }

   @Override
   public void onCodeChanged(String pinCode) {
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

         String message = activity.getString(R.string.choose_a_pin_code);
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

            String message = activity.getString(R.string.repeat_pin_code);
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

   /** A tap on the first step while the repeat is asked for starts the entry over. */
   @Override
   public void onClick(int position) {
      // Taps on any other position, or on position 0 while already on step 0, are ignored.
      if (position == 0 && activity.binding.stepIndicator.getActiveStepPosition() == 1) {
         activity.resetInput();
      }
   }

   /** The pattern/PIN switch: checked shows the PIN pad, unchecked the pattern; then start over. */
   @Override
   public void onToggleSwitchChangeListener(boolean isChecked) {
      NewPatternPinViewBinding binding = activity.binding;
      // The pattern grid and its patternType control are always shown or hidden together, opposite
      // to the PIN pad.
      binding.pattern.setVisibility(isChecked ? View.GONE : View.VISIBLE);
      binding.patternType.setVisibility(isChecked ? View.GONE : View.VISIBLE);
      binding.pin.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      binding.instruction.setText(activity.getString(isChecked ? R.string.choose_a_pin_code : R.string.draw_a_pattern));
      // resetInput is called only after the views and prompt match the chosen method.
      activity.resetInput();
   }
}
