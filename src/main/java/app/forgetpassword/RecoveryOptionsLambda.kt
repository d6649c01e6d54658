/*
 * Shows the loaded recovery options in ForgetPasswordActivity. Invoked with kind 0, it casts the
 * value to an ArrayList, hands it to the activity's adapter, then sets the visibility of the
 * RecyclerView held in view and the title text by whether the list is empty.
 */
package app.forgetpassword

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity
import com.lock.app.pro.applockerpro.webmob.R

/** Kind 0 shows the loaded recovery options. */
internal class RecoveryOptionsLambda(
    private val kind: Int,
    private val activity: Any?,
    private val view: Any?,
) : Function1<Any?, Unit> {

    private fun showRecoveryOptions(options: ArrayList<*>) {
        val forgetPasswordActivity = activity as ForgetPasswordActivity
        forgetPasswordActivity.adapter.setItems(options)
        // An empty list hides the RecyclerView and shows the no-recovery explanation; otherwise
        // the list is shown with a prompt to choose an option.
        if (options.isEmpty()) {
            (view as RecyclerView).visibility = View.GONE
            (forgetPasswordActivity.binding.title as TextView).text =
                forgetPasswordActivity.getString(R.string.no_recovery_explain)
        } else {
            (view as RecyclerView).visibility = View.VISIBLE
            (forgetPasswordActivity.binding.title as TextView).text =
                forgetPasswordActivity.getString(R.string.please_select_recovery_option_to_reset_your_password)
        }
    }

    /**
     * Kind 0 expects a non-null ArrayList.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // A null or non-ArrayList value throws a ClassCastException here; other kinds
                // ignore the value.
                showRecoveryOptions(p as ArrayList<*>)
            }
        }
    }
}
