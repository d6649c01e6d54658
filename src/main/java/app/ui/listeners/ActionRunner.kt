/*
 * Runs one main-screen action chosen by the integer kind when invoked. Kinds 0 and 1 set a
 * "clicked" flag and open the matching settings screen. Kind 2 merges the recommended packages
 * into the lock manager's locked list, saves the list as JSON and posts an AppsChangedEvent. Kind
 * 3 closes the task's activities, and any other value turns the lock switch on. Each flag write
 * needs AppState.current; when it is null the write is skipped, but the rest of the branch still
 * runs.
 */
package app.ui.listeners

import android.content.Intent
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity
import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity
import com.lanvazo.lock.applockerpro.ui.activitys.suggestion.SuggestionSettingsActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import com.google.gson.Gson
import functions.Action
import app.applist.AppsChangedEvent
import org.greenrobot.eventbus.EventBus
import state.AppState
import app.lock.settings.AppLockManager

class ActionRunner(val activity: MainActivity, val kind: Int) : Action {
    override fun invoke() {
        when (kind) {
            0 -> {
                AppState.current?.let { Settings.setSetting(MSettings.KEYS.SUGGESTED__CLICKED.key(), 1, it.context) }
                activity.startActivity(Intent(activity, SuggestionSettingsActivity::class.java))
            }
            1 -> {
                AppState.current?.let { Settings.setSetting(MSettings.KEYS.SUGGESTED_RECOVERY_CLICKED.key(), 1, it.context) }
                activity.startActivity(Intent(activity, RecoverySettingsActivity::class.java))
            }
            2 -> {
                AppState.current?.let { Settings.setSetting(MSettings.KEYS.RECOMMENDED_WAS_SHOWN.key(), 1, it.context) }
                // Add the recommended apps to the locked list and save it
                AppLockManager.instance?.let {
                        val packages = Application.recomended
                        // The cast does not copy, so addAll below changes the very list object
                        // that lockedPackages returned, and it fails if that object is not an
                        // ArrayList.
                        val packageSet: ArrayList<String> = it.lockedPackages as ArrayList<String>
                        // Only packages not yet locked are added, so each stays in the list once.
                        packageSet.addAll(packages.filterNot { p -> packageSet.contains(p) })
                        // Example: locked ["a"] and recommended ["a","b"] give ["a","b"], which is
                        // stored under "mPackages".
                        Settings.setSetting("mPackages", Gson().toJson(packageSet), activity)
                    }
                // The event is posted even when AppLockManager.instance is null and nothing was
                // saved.
                EventBus.getDefault().post(AppsChangedEvent())
            }
            3 -> activity.finishAffinity()
            else -> activity.binding.appBarMain.lockSwitch.isChecked = true
        }
    }
}
