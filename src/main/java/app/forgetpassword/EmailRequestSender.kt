/*
 * Sends the password-recovery e-mail request for ForgetPasswordActivity. Invoked with kind 0, it
 * takes the response callback as its argument, builds an EmailRequest from email and the current
 * code, and passes the request to RequestFields before enqueuing it on the activity's API.
 */
package app.forgetpassword

import com.lanvazo.lock.applockerpro.models.network.EmailRequest
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity
import kotlin.jvm.internal.Ref
import app.network.RequestFields
import app.network.ResponseCallback

/** Kind 0 sends the recovery e-mail request. */
internal class EmailRequestSender(
    private val activity: Any?,
    private val kind: Int,
    private val email: Any?,
    private val code: Any?,
) : Function1<Any?, Unit> {

    private fun sendEmail(emailResponse: Function1<Any?, Any?>) {
        val forgetPasswordActivity = activity as ForgetPasswordActivity
        val repository = forgetPasswordActivity.retrofitRepository
        // The code is read from the shared Ref.IntRef only when this runs, so a value set after
        // construction is what gets sent; for example, element 4821 becomes "4821".
        val request = EmailRequest(email as String, "${(code as Ref.IntRef).element}")
        // Both forwarders wrap the same emailResponse and differ only in kind (0 or 1), filling
        // ResponseCallback's response and failure slots.
        val onResponse = ValueForwarder(0, emailResponse)
        val onFailure = ValueForwarder(1, emailResponse)
        RequestFields.onEmailRequest(forgetPasswordActivity, request)
        repository.api.sendEmail(request).enqueue(ResponseCallback(onResponse, onFailure))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any kind other than 0 does nothing.
        when (kind) {
            0 -> {
                // Kind 0 expects the response callback.
                sendEmail(p1 as Function1<Any?, Any?>)
            }
        }
    }
}
