/*
 * Gives the navigate-up result by calling SettingsTask.ALWAYS_FALSE, which is held in fallback.
 */
package app.ui.listeners

import androidx.navigation.ui.AppBarConfiguration
import app.lock.SettingsTask

class NavigateUpListener : AppBarConfiguration.OnNavigateUpListener {
    val fallback = SettingsTask.ALWAYS_FALSE

    override fun onNavigateUp(): Boolean {
        return fallback() as Boolean
    }
}
