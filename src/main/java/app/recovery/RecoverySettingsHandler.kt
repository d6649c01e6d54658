package app.recovery

import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import state.AppState
import kotlin.jvm.internal.Lambda

class RecoverySettingsHandler(
    private val activity: RecoverySettingsActivity,
    private val kind: Int,
) : Lambda<Any>(1), Function1<Any?, Any> {
    /**
     * kind 0 replaces the adapter's items with an ArrayList of AppSetting. Any other kind takes
     * the recovery email as a String.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val items = p1 as ArrayList<*>
                activity.adapter.setItems(items)
            }

            else -> {
                val email = p1 as String
                // If AppState.lockSettings is null the email is not saved, but the screen still refreshes.
                AppState.lockSettings?.let { Settings.setSetting(MSettings.KEYS.RECOVERY_EMAIL.key(), email, it.context) }
                activity.refreshSettings()
            }
        }
        return Unit;
    }
}
