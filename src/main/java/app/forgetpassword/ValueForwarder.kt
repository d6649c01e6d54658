/*
 * Adapts a typed callback to an untyped Function1 by casting the value for the chosen kind before
 * passing it on. The first four kinds discard the callback's result. The last kind treats the
 * callback as a copier of Throwables and returns the copy, or null.
 */
package app.forgetpassword

import com.lanvazo.lock.applockerpro.models.network.EmailResponse

/**
 * Forwards the received value to [callback]. The last kind asks [callback] for a copy of a
 * Throwable and keeps it only when its message matches the original.
 */
internal class ValueForwarder(
    private val kind: Int,
    private val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    /**
     * Kinds 0 to 3 always return Unit; kind 3 widens any Number to Long.
     */
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                // A null value fails this non-null cast and throws, whereas kind 1 passes null
                // through to the callback.
                callback.invoke(value as EmailResponse)
                Unit
            }

            1 -> {
                callback.invoke(value as EmailResponse?)
                Unit
            }

            2 -> {
                callback.invoke(value as String?)
                Unit
            }

            3 -> {
                // Any Number is accepted and converted with toLong, which cuts off the fraction:
                // Int 5 becomes 5L, and Double 2.9 becomes 2L.
                callback.invoke((value as Number).toLong())
                Unit
            }

            else -> {
                // This cast sits outside runCatching, so a value that is not a Throwable throws
                // ClassCastException to the caller instead of yielding null.
                val e = value as Throwable
                runCatching {
                    val copy = callback.invoke(e) as Throwable
                    // The copy is kept when its message equals the original's message or its
                    // toString; a failing callback or cast yields null.
                    if (e.message != copy.message && copy.message != e.toString()) null else copy
                }.getOrNull()
            }
        }
}
