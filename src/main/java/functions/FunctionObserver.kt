package functions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards every value to [function]; it equals any other
 * function adapter that wraps the same function.
 */
internal class FunctionObserver(
    private val kind: Int,
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(any: Any?) {
        function.invoke(any)
    }

    /**
     * Equality and hashCode depend only on the wrapped function, so observers wrapping one
     * function match regardless of kind.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            function == other.functionDelegate

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
