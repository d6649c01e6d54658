/*
 * Injection entry for ForgetPasswordActivity, declared on the activity component.
 */
package app.forgetpassword;

import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;

/** ForgetPasswordActivity's injector, implemented by the activity component. */
public interface ForgetPasswordInjector {
    void injectForgetPasswordActivity(ForgetPasswordActivity activity);
}
