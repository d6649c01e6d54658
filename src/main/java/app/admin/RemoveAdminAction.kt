/*
 * Runs one of two actions picked by index when called as a no-argument function. Index 0 calls
 * AppLockManager.extendGrace on the shared instance, if there is one, and then reports
 * onLockDisabled to the activity. Any other index deactivates this app's DeviceAdminReceiver and
 * reports onAdminRemoved.
 */
package app.admin

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import app.lock.settings.AppLockManager
import com.lanvazo.lock.applockerpro.services.DeviceAdminReceiver
import com.lanvazo.lock.applockerpro.ui.activitys.suggestion.SuggestionSettingsActivity

class RemoveAdminAction(private val activity: SuggestionSettingsActivity, val index: Int) : () -> Unit {
    override fun invoke() {
        // Both branches call performAction, which switches on index again to choose the work.
        when(index){
            0 -> {
                performAction()
            }
            else -> {
                performAction()
            }
        }
    }

    private fun performAction() {
        when(index){
            0 -> {
                val lockManager: AppLockManager? = AppLockManager.instance
                if (lockManager != null) {
                    AppLockManager.extendGrace(lockManager)
                }
                activity.onLockDisabled()
            }
            else -> {
                val receiver = ComponentName(activity, DeviceAdminReceiver::class.java)
                val dpm = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                // The component is built from the activity's own package, so only this app's admin
                // receiver is removed.
                dpm.removeActiveAdmin(receiver)
                activity.onAdminRemoved(1000L)
            }
        }
    }

}
