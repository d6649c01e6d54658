package app.forgetpassword

import com.airbnb.lottie.a0_2
import com.lanvazo.lock.applockerpro.models.network.EmailRequest
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity
import kotlin.jvm.internal.u_2
import p.GalleryBinding
import app.network.ResponseCallback
import app.network.ThemeApi

/** Kind 0 sends the recovery e-mail request; the other kinds are cancellation handlers. */
internal class EmailRequestSender(
    private val activity: Any?,
    private val kind: Int,
    private val email: Any?,
    private val continuation: Any?,
) : Function1<Any?, Unit> {

    private fun sendEmail(emailResponse: Function1<Any?, Any?>) {
        val forgetPasswordActivity = activity as ForgetPasswordActivity
        val repository = forgetPasswordActivity.retrofitRepository
        val request = EmailRequest(email as String, "${(continuation as u_2).a}")
        // Kind 0 casts to a non-null EmailResponse and kind 1 allows null; both feed the same
        // callback.
        val onResponse = EmailResponseForwarder(0, emailResponse)
        val onFailure = EmailResponseForwarder(1, emailResponse)
        // Called before enqueue, so it runs before any response callback can.
        GalleryBinding.onEmailRequest(forgetPasswordActivity, request)
        (repository.api as ThemeApi).sendEmail(request).enqueue(ResponseCallback(onResponse, onFailure))
    }

    private fun handleError(e: Throwable?) {
        when (kind) {
            1 -> {
                if (activity !== q3.g_2.l) {
                    (email as q3.e_2).b_2
                    a0_2.a(continuation)
                    throw NullPointerException()
                }
            }

            else -> {
                val onUndeliveredElement = activity as Function1<*, *>
                val context = continuation as v2.i_2
                val exception = com.bumptech.glide.c_2.h(onUndeliveredElement, email, null)
                // Only a non-null result is passed on together with the context.
                if (exception != null) {
                    com.bumptech.glide.c_2.z(context, exception)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects the response callback; other kinds expect a Throwable or null,
                // which the handlers ignore.
                sendEmail(p1 as Function1<Any?, Any?>)
            }

            else -> {
                handleError(p1 as Throwable?)
            }
        }
    }
}
