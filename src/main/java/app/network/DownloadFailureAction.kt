package app.network

import com.cylanex.tools.Log
import functions.Action
import kotlin.jvm.internal.Ref

/**
 * Error step: releases the wait and marks the whole run failed; the run reports the failure once
 * at its end.
 */
class DownloadFailureAction(
    private val item: Pair<String, String>,
    private val onFailed: () -> Any?,
    private val latch: Ref.ObjectRef<Any?>,
    private val failed: Ref.BooleanRef
) : Action {

    override fun invoke() {
        Log.d("mdownnload", "faild${item.first}")
        latch.element = true
        failed.element = true
    }
}
