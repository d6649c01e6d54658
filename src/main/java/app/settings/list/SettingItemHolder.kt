/*
 * Holds the views of one expandable settings row in a RecyclerView: a title, a switch, icons and a
 * nested list with its own SettingsAdapter. The constructor looks up the views, stores the holder
 * as the item view's tag, wires up the nested list and attaches a SectionClickListener to the
 * title area. setExpanded animates the arrow and the nested list between the open and collapsed
 * states.
 */
package app.settings.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lock.app.pro.applockerpro.webmob.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.SwitcherAnimatorListener

class SettingItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val title: TextView = itemView.findViewById(R.id.title)
    @JvmField val backgroundView: View = itemView.findViewById(R.id.bg_view)
    @JvmField val stateSwitch: SwitchCompat = itemView.findViewById(R.id.state)
    @JvmField val icon: ImageView = itemView.findViewById(R.id.icon)
    @JvmField val badge: ImageView = itemView.findViewById(R.id.badge)
    @JvmField val showHideIcon: ImageView = itemView.findViewById(R.id.show_hide_icon)
    @JvmField val settingList: RecyclerView = itemView.findViewById(R.id.setting_list)
    @JvmField val clickableTitle: LinearLayout = itemView.findViewById(R.id.clickable_title)
    @JvmField val adapter: SettingsAdapter = SettingsAdapter(ArrayList<Any>())

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        // Code that holds only the item view can get this holder back from the tag.
        itemView.tag = this
        settingList.layoutManager = LinearLayoutManager(settingList.context)
        settingList.adapter = adapter
        clickableTitle.setOnClickListener(SectionClickListener(this, 4))
    }

    fun setExpanded(expanded: Boolean) {
        // badge.tag must already hold a Boolean, or this cast throws. The badge shows only while
        // the row is collapsed.
        val hasBadge = badge.tag as Boolean
        badge.visibility = if (hasBadge && !expanded) View.VISIBLE else View.GONE
        // The arrow turns to -90 degrees when collapsed and to 0 when expanded.
        showHideIcon.animate().rotation((if (!expanded) -90 else 0).toFloat())
        // With the pivot at the top, the vertical scale shrinks the list toward its top edge.
        settingList.pivotY = 0f
        if (!expanded) {
            settingList.animate().alpha(0f).scaleY(0f)
                .setListener(SwitcherAnimatorListener(this, 1))
        } else {
            // The list is made visible before the fade-in so that the animation can be seen.
            settingList.visibility = View.VISIBLE
            settingList.animate().alpha(1f).scaleY(1f)
                .setListener(null)
        }
    }
}
