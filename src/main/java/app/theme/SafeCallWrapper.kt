/*
 * Wraps a no-argument function as an Action whose return value depends on index. Indexes 0 to 4
 * run the function, drop its result and return Unit. Any other index returns the result cast to a
 * List, or an empty list if the call throws SSLPeerUnverifiedException.
 */
package app.theme

import functions.Action
import javax.net.ssl.SSLPeerUnverifiedException

class SafeCallWrapper(private val action: () -> Any?, private val index: Int) : Action {

    override fun invoke(): Any?
    {
        when(index) {

            0, 1, 2, 3, 4 -> {
                runAction()
            }
            else -> {
                // A failed peer verification yields an empty list.
                return try {
                    // A result that is not a List throws ClassCastException here, and this catch
                    // does not handle it.
                    action.invoke() as List<*>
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
                action.invoke()
            }
            1 -> {
                action.invoke()
            }
            2 -> {
                action.invoke()
            }
            3 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }
}
