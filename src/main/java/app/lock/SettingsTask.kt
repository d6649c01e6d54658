/*
 * Applies one small settings change or lock trigger, chosen by kind, exposed as Action and shared
 * through the companion instances. Most kinds write a flag through Settings.setSetting using the
 * context of AppState.lockSettings, and skip the write when that is null. Kinds 0 and 1 start a
 * DelayedTask thread when the recents entry is locked. Kind 7 only returns false. Kind 8, and any
 * kind not handled elsewhere, extends grace and posts a CameraPermissionEvent on the default
 * EventBus.
 */
package app.lock

import app.lock.settings.AppLockManager
import mainscreen.CameraPermissionEvent
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import functions.Action
import org.greenrobot.eventbus.EventBus
import state.AppState

class SettingsTask(private val kind: Int) : Action {
    /**
     * Kind 7 returns false without running execute; every other kind runs execute and returns
     * Unit.
     */
    override fun invoke(): Any {
        return when (kind) {
            7 -> false
            else -> execute()
        }
    }

    private fun execute() {
        when (kind) {
            4 -> {
                val settings = AppState.lockSettings
                if (settings != null) {
                    Settings.setSetting(
                        MSettings.KEYS.SUGGESTED__CLICKED.key(), 1, settings.context
                    )
                }
            }
            5 -> {
                val settings = AppState.lockSettings
                if (settings != null) {
                    Settings.setSetting(
                        MSettings.KEYS.SUGGESTED_RECOVERY_CLICKED.key(), 1, settings.context
                    )
                }
            }
            0 -> {
                // This needs isLockEnabled to be exactly true, so a null lockSettings skips the
                // recents check.
                if (AppState.lockSettings?.isLockEnabled() == true) {
                    val manager = AppLockManager.instance
                    if (manager != null && manager.isLocked(Application.RECENT_APP_PACKAGE)) {
                        Thread(DelayedTask(0)).start()
                    }
                }
            }
            1 -> {
                // This returns only on an explicit false. With lockSettings null the comparison is
                // null == false, which fails, so the recents check still runs.
                if (AppState.lockSettings?.isLockEnabled() == false) return
                val manager = AppLockManager.instance
                if (manager != null && manager.isLocked(Application.RECENT_APP_PACKAGE)) {
                    Thread(DelayedTask(1)).start()
                }
            }
            // Clears the lock mode dialog flag and sets the don't-show flag for the lock method
            // dialog, each under its own null check.
            2 -> {
                val settings = AppState.lockSettings
                if (settings != null) {
                    Settings.setSetting(
                        MSettings.KEYS.SHOW_LOCK_MODE_DIALOG.key(), 0, settings.context
                    )
                }
                val settings2 = AppState.lockSettings
                if (settings2 != null) {
                    Settings.setSetting(
                        MSettings.KEYS.DONT_SHOW_LOCK_METHOD_DIALOG.key(), 1, settings2.context
                    )
                }
            }
            3 -> {
                val settings = AppState.lockSettings
                if (settings != null) {
                    // WINDOW is set in memory and its value is also persisted. In BackgroundTask
                    // kind 0, WINDOW mode is what lets the app's own package be reported.
                    settings.setLockMode(MSettings.LockMode.WINDOW)
                    Settings.setSetting(
                        MSettings.KEYS.LOCK_MODE_.key(),
                        MSettings.LockMode.WINDOW.value,
                        settings.context
                    )
                }
                val settings2 = AppState.lockSettings
                if (settings2 != null) {
                    Settings.setSetting(
                        MSettings.KEYS.SHOW_LOCK_MODE_DIALOG.key(), 0, settings2.context
                    )
                }
            }
            6 -> {
                val settings = AppState.lockSettings
                if (settings != null) {
                    Settings.setSetting(
                        MSettings.KEYS.RECOMMENDED_WAS_SHOWN.key(), 1, settings.context
                    )
                }
            }
            else -> {
                // Reached by kind 8 and by any kind not matched above, including values outside 0
                // to 8.
                val manager = AppLockManager.instance
                if (manager != null) AppLockManager.extendGrace(manager)
                EventBus.getDefault().post(CameraPermissionEvent())
            }
        }
    }

    /**
     * Shared instances by kind.
     */
    companion object {
        /**
         * The only state is kind, so one instance per kind can be reused wherever that task is
         * needed.
         */
        @JvmField val LOCK_RECENTS_FROM_ACCESSIBILITY = SettingsTask(0)
        @JvmField val LOCK_RECENTS_FROM_SERVICE = SettingsTask(1)
        @JvmField val RESET_DIALOG_FLAGS = SettingsTask(2)
        @JvmField val SET_WINDOW_LOCK_MODE = SettingsTask(3)
        @JvmField val MARK_SUGGESTED_CLICKED = SettingsTask(4)
        @JvmField val MARK_SUGGESTED_RECOVERY_CLICKED = SettingsTask(5)
        @JvmField val MARK_RECOMMENDED_SHOWN = SettingsTask(6)
        @JvmField val ALWAYS_FALSE = SettingsTask(7)
        @JvmField val POST_CAMERA_PERMISSION_EVENT = SettingsTask(8)
    }
}
