package app.recovery

import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import o3.w0_2
import o3.x_2
import s3.p_2
import t3.r_2

class RecoveryFieldCallback(
    private val payload: Any?,
    private val kind: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(value: Any?, action: Any?): Any {
        when (kind) {
            0 -> {
                val question = value as String?
                val answer = action as String?
                if (question != null && answer != null) {
                    x_2.g?.let { Settings.setSetting(MSettings.KEYS.RECOVERY_QUESTION.key(), question, it.context) }
                    x_2.g?.let { Settings.setSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), answer, it.context) }
                    (payload as RecoverySettingsActivity).refreshSettings()
                }
                return Unit;
            }

            else -> {
                // value is the running count. action is the next context element to compare with
                // the element stored under its key in p_2.b.
                var result = (value as Number).toInt()
                val key = action as CoroutineContext.Element
                val currentKey = (payload as p_2).b[key.key]
                if (key.key == s4.a.f) {
                    val prev = currentKey as w0_2?
                    // walk up through scope coroutines until the collecting job is reached
                    var emitter = key as w0_2?
                    while (emitter != null) {
                        // The walk stops at prev or at the first ancestor that is not an r_2,
                        // whichever comes first.
                        if (emitter === prev || emitter !is r_2<*>) {
                            break
                        }
                        emitter = emitter.parent
                    }
                    // Reaching anything other than prev means the emission came from a different
                    // coroutine.
                    if (emitter !== prev) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emitter + ", expected child of " + prev
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job key adds 1 only when the collector's context had one.
                    return if (prev != null) result + 1 else result
                }
                if (key !== currentKey) {
                    // A differing instance sets Int.MIN_VALUE. Later increments keep the total
                    // negative, so it can never equal a real count.
                    result = Int.MIN_VALUE
                } else {
                    result++
                }
                return result;
            }
        }
    }
}
