/*
 * Handles theme results for ThemesActivity by index. Index 0 saves a chosen ThemeDetail as the
 * selected theme. Index 1 fills the theme list adapter, and any other index toggles a theme id in
 * the stored likes. Stored changes go through AppState.lockSettings and Settings and are skipped
 * when lockSettings is null. Indexes 0 and 2 then call ThemesActivity.refresh.
 */
package app.theme

import state.AppState
import com.lanvazo.lock.applockerpro.models.network.ThemeDetail
import com.lanvazo.lock.applockerpro.models.network.ThemeListResponse
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import com.google.gson.Gson
import com.lock.app.pro.applockerpro.webmob.R
import functions.SingleArgCallback

class ThemesCallback(private val activity: ThemesActivity, private val index: Int) : SingleArgCallback {

    override fun invoke(res: Any?) {

        when (index) {

            0 -> {

                val theme = res as ThemeDetail
                val settings = AppState.lockSettings

                if (settings != null){
                    settings.themeDetail = theme
                    Settings.setSetting(MSettings.KEYS.SELECTED_THEME.key(), Gson().toJson(theme), settings.context)
                }

                // Choosing a theme deletes the stored THEME_BG value and records the current time
                // as the background timestamp, both on the settings object and in Settings.
                AppState.lockSettings?.let { Settings.deleteKey(MSettings.KEYS.THEME_BG.key(), it.context) }
                AppState.lockSettings?.let {
                    val now = System.currentTimeMillis()
                    it.bgTimestamp = now
                    Settings.setSetting(MSettings.KEYS.THEME_BG_TIME_STAMP.key(), now, it.context)
                }

                activity.hideProgress()
                ThemesActivity.refresh(activity)
            }

            1 -> {

                val response = res as ThemeListResponse
                activity.hideProgress()

                // A null result shows the internet error and leaves the adapter's existing items
                // in place.
                if (response.result == null) {
                    activity.showError(R.string.unknown_error_check_internet)
                } else {
                    activity.adapter.items = response.result!!
                    activity.adapter.notifyDataSetChanged()
                }
            }
            else -> {

                // The id arrives as any Number and is converted to Long before the likes lookup.
                val themeId = (res as Number).toLong()

                AppState.lockSettings?.let {

                    val  likes = it.getThemeLikes()
                    // A present id is removed and an absent one is added. For example, liking
                    // theme 7 twice leaves it unliked.
                    if (likes.contains(themeId)){
                        likes.remove(themeId)
                    }else{
                        likes.add(themeId)
                    }

                    // After every toggle the whole likes collection is written back as JSON under
                    // THEME_LIKES.
                    Settings.setSetting(MSettings.KEYS.THEME_LIKES.key(), Gson().toJson(likes), it.context)
                }

                ThemesActivity.refresh(activity)
            }
        }
    }
}
