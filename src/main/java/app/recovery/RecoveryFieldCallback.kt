/*
 * Saves a recovery question and answer when invoked with kind 0. Both strings are written to
 * Settings under the recovery keys, and the payload activity is then refreshed. Any other kind
 * does nothing and returns Unit.
 */
package app.recovery

import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import kotlin.jvm.internal.Lambda
import state.AppState

class RecoveryFieldCallback(
    private val payload: Any?,
    private val kind: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> {
                val question = first as String?
                val answer = second as String?
                if (question != null && answer != null) {
                    // If AppState.lockSettings is null, neither value is stored, but
                    // refreshSettings still runs. For kind 0, payload must be a
                    // RecoverySettingsActivity.
                    AppState.lockSettings?.let { Settings.setSetting(MSettings.KEYS.RECOVERY_QUESTION.key(), question, it.context) }
                    AppState.lockSettings?.let { Settings.setSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), answer, it.context) }
                    (payload as RecoverySettingsActivity).refreshSettings()
                }
                return Unit;
            }
        }
        return Unit
    }
}
