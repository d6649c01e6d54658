package app.network

import com.cylanex.tools.Log
import kotlin.jvm.internal.Ref

/**
 * Error step: calls onFailed for this file, releases the wait, and marks the whole run failed.
 */
class DownloadFailureAction(
    private val item: Pair<String, String>,
    private val onFailed: () -> Unit,
    private val flag: Ref.ObjectRef<Any?>,
    private val failedRef: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        Log.d("mdownnload", "faild${item.first}")
        onFailed()
        flag.element = true
        failedRef.element = true
    }
}
