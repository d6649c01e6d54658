/*
 * Handles the result of a biometric prompt for ForgetPasswordActivity. Errors and failed matches
 * only pass through to the base callback, while a successful match opens an alert that offers to
 * reset the PIN or pattern.
 */
package app.forgetpassword;

import androidx.biometric.BiometricPrompt;

import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.lock.app.pro.applockerpro.webmob.R;

import dialog.listener.ReverseActionListener;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final ForgetPasswordActivity activity;

    public BiometricAuthCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        OpenPatternPinFromActivity openPatternPinFromActivity = new OpenPatternPinFromActivity(activity);
        ForgetPasswordActivity forgetPasswordActivity = activity;
        // The second button (reset) and first button (cancel) both go through a
        // ReverseActionListener wrapping the OpenPatternPinFromActivity built above, and the title
        // plays the thumbs-up.json animation.
        MineAlertDialog mAlert = new MineAlertDialog(forgetPasswordActivity).setBottomBtn2(R.string.reset_pin_pattern).setBottomBtn1(R.string.cancel).setTitle(forgetPasswordActivity.getString(R.string.success_reset_pass_title)).setTitleAnimation("thumbs-up.json").setListener(new ReverseActionListener(openPatternPinFromActivity));
        if (mAlert != null) {
            mAlert.show(false);
        }
    }
}
