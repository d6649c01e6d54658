package app.theme

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity
import functions.SingleArgCallback

/**
 * Index 0 forwards a download tap and any other index forwards a like tap. Both do nothing
 * when the adapter has no listener.
 */
class ThemeSelectAction(private val owner: ThemeListAdapter, private val index: Int) : SingleArgCallback {
    override fun invoke(value: Any?) {
        // A null or non-ThemeListItem argument throws here.
        val item = value as ThemeListItem
        forward(item)
    }

    private fun forward(item: ThemeListItem) {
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
