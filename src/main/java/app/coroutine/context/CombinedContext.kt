package app.coroutine.context

import java.io.Serializable

/**
 * element is the outermost entry and left holds the rest. equals expects the innermost left to be
 * a single ContextElement.
 */
class CombinedContext(val element: ContextElement, val left: CoroutineContext) : CoroutineContext, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Both contexts must hold the same number of elements
        var depth1 = 2
        var cur: CombinedContext = other
        while (true) {
            cur = cur.left as? CombinedContext ?: break
            depth1++
        }
        var depth2 = 2
        cur = this
        while (true) {
            cur = cur.left as? CombinedContext ?: break
            depth2++
        }
        if (depth2 != depth1) return false
        // Every element of this context must be present in the other one
        var a: CombinedContext = this
        while (true) {
            if (other.get(a.element.key) != a.element) return false
            val l = a.left
            if (l !is CombinedContext) {
                val last = l as ContextElement
                return other.get(last.key) == last
            }
            a = l
        }
    }

    /**
     * left is folded first, so element comes last: CombinedContext(B, A) gives op(op(initial, A),
     * B).
     */
    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = operation(left.fold(initial, operation), element)

    override fun <E : ContextElement> get(key: ContextKey<E>): E? {
        var ctx = this
        while (true) {
            // The outer element is checked first, so it shadows an inner one with the same key.
            val r = ctx.element.get(key)
            if (r != null) return r
            val l = ctx.left
            if (l is CombinedContext) ctx = l else return l.get(key)
        }
    }

    /**
     * A sum does not depend on order, which matches equals.
     */
    override fun hashCode(): Int = element.hashCode() + left.hashCode()

    override fun minusKey(key: ContextKey<*>): CoroutineContext {
        if (element.get(key) != null) return left
        val removed = left.minusKey(key)
        // When the key is absent, this same instance is returned so callers can test with ===.
        return if (removed === left) this
        else if (removed === EmptyCoroutineContext) element
        else CombinedContext(element, removed)
    }

    override fun plus(context: CoroutineContext): CoroutineContext = com.bumptech.glide.c_2.M(this, context)

    override fun toString(): String = "[" + fold("", ContextFoldOperation.describe) + "]"
}
