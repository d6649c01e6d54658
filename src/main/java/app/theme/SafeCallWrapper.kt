package app.theme

import functions.Action
import javax.net.ssl.SSLPeerUnverifiedException

class SafeCallWrapper(private val retrofitCall: () -> Any?, private val index: Int) : Action {

    override fun invoke(): Any?
    {
        when(index) {

            // Indexes 0 to 4 run the call only for its side effects and return Unit.
            0, 1, 2, 3, 4 -> {
                runAction()
            }
            else -> {
                // A failed peer verification yields an empty list.
                return try {
                    // Any other exception propagates, and a result that is not a List throws
                    // ClassCastException.
                    retrofitCall.invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
        return Unit

    }

    private fun runAction() {
        when(index){

            0 -> {
                retrofitCall.invoke()
            }
            1 -> {
                retrofitCall.invoke()
            }
            2 -> {
                retrofitCall.invoke()
            }
            3 -> {
                retrofitCall.invoke()
            }
            else -> {
                retrofitCall.invoke()
            }
        }
    }
}
