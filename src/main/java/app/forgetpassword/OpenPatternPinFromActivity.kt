/*
 * Starts NewPatternPinActivity from ForgetPasswordActivity through the Action interface; it has
 * the same effect as OpenPatternPinAction but has no kind.
 */
package app.forgetpassword

import android.content.Intent
import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity
import functions.Action

/** Opens [NewPatternPinActivity] from [ForgetPasswordActivity]. */
internal class OpenPatternPinFromActivity(private val activity: ForgetPasswordActivity) :
    Action {

    override fun invoke() {
        activity.startActivity(Intent(activity, NewPatternPinActivity::class.java))
    }
}
