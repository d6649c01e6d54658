/*
 * Starts NewPatternPinActivity from the given ForgetPasswordActivity when invoked as a no-argument
 * function; kind is stored but never read, so every instance behaves the same.
 */
package app.forgetpassword

import android.content.Intent
import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity

/**
 * Opens [NewPatternPinActivity]; every kind does the same.
 */
internal class OpenPatternPinAction(
    private val activity: ForgetPasswordActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                NewPatternPinActivity::class.java
            )
        )
    }
}
