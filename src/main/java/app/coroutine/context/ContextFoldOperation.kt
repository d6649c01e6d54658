package app.coroutine.context

import interception.Converters
import threadcontext.ThreadScopedElement
import threadstate.ScopeState
import threadstate.ScopedValue

// Fold steps over context elements, selected by kind
class ContextFoldOperation(private val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * p1 is the accumulator and p2 the next element. Each kind casts them differently.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val acc = p1 as String
                val element = p2 as ContextElement
                // Example: folding A then B from "" gives "A, B".
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            1, 2 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as ContextElement
                return combine(element, acc)
            }
            3 -> {
                val acc = p1 as Boolean
                return acc
            }
            4 -> {
                return p1 == p2
            }
            5 -> {
                return (p1 as Number).toInt() + 1
            }
            6 -> {
                val acc = p1
                val element = p2 as ContextElement
                if (element !is ThreadScopedElement) return acc
                val int = acc as? Int
                // Starting from 0, a single thread-scoped element is returned as itself. Once the
                // accumulator is an element it counts as 1, so a second element gives 2 and a
                // third gives 3. With none, the result stays 0.
                return if (int == 0) element else ((int ?: 1) + 1)
            }
            7 -> {
                val acc = p1 as ThreadScopedElement?
                val element = p2 as ContextElement
                // Keeps the first thread-scoped element found and ignores later ones.
                return acc ?: (element as? ThreadScopedElement)
            }
            else -> {
                val state = p1 as ScopeState
                val element = p2 as ContextElement
                return if (element !is ThreadScopedElement) state
                else {
                    val scopedValue = element as ScopedValue
                    val savedValue = scopedValue.restore(state.context)
                    val index = state.level
                    // The value from restore and its element are stored at the same index, then
                    // level advances. Both arrays need a slot for every thread-scoped element.
                    state.values[index] = savedValue
                    state.level = index + 1
                    state.elements[index] = scopedValue
                    state
                }
            }
        }
    }

    fun combine(element: ContextElement, context: CoroutineContext): CoroutineContext {
        return when (kind) {
            1 -> {
                // Dropping the old element with the same key makes the new one replace it rather
                // than sit beside it.
                val minusKey = context.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext) element
                else {
                    // The element stored under this key is always kept leftmost
                    val first = minusKey.get(Converters.interceptorKey) ?: return CombinedContext(element, minusKey)
                    val newLeft = minusKey.minusKey(Converters.interceptorKey)
                    if (newLeft === EmptyCoroutineContext) CombinedContext(first, element)
                    else CombinedContext(first, CombinedContext(element, newLeft))
                }
            }
            else -> context.plus(element)
        }
    }

    companion object {
        @JvmField
        val describe = ContextFoldOperation(0)
        @JvmField
        val flatten = ContextFoldOperation(1)
        @JvmField
        val plusContext = ContextFoldOperation(2)
        @JvmField
        val keepFlag = ContextFoldOperation(3)
        @JvmField
        val compareElements = ContextFoldOperation(4)
        @JvmField
        val countUp = ContextFoldOperation(5)
        @JvmField
        val countJobs = ContextFoldOperation(6)
        @JvmField
        val findJob = ContextFoldOperation(7)
        @JvmField
        val collectElements = ContextFoldOperation(8)
    }
}
