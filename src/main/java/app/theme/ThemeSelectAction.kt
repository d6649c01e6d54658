package app.theme

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity
import functions.SingleArgCallback

/**
 * Index 0 forwards a tapped theme and any other index forwards an applied theme. Both do nothing
 * when the adapter has no listener.
 */
class ThemeSelectAction(private val owner: ThemeListAdapter, private val index: Int) : SingleArgCallback {
    override fun invoke(obj: Any?) {
        // A null or non-ThemeListItem argument throws here.
        val itemAction = obj as ThemeListItem
        applyTheme(itemAction)
    }

    private fun applyTheme(item: ThemeListItem) {
        when(index){
            0 ->{
                val listener = owner.listener
                if (listener != null) {
                    (listener as ThemesActivity).onDownloadClicked(item)
                }
            }
            else -> {
                val listener = owner.listener
                if (listener != null) {
                    (listener as ThemesActivity).onLikeClicked(item)
                }
            }
        }
    }
}
