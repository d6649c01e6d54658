package app.cache

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lanvazo.lock.applockerpro.ui.activitys.cache.CacheActivity

/** Pushes cache state into the views of [CacheActivity]; [kind] selects which view is updated. */
internal class CacheUiLambda(
    private val activity: CacheActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Only kind 0 writes the status text; kind 1 never reaches here, so other kinds write the
     * detail text.
     */
    private fun updateStatusText(text: String?) {
        when (kind) {
            0 -> {
                (activity.binding.statusText as TextView).text = text
            }

            else -> {
                (activity.binding.detailText as TextView).text = text
            }
        }
    }

    /** Shows the action button and the status text only while [count] is positive. */
    private fun updateVisibility(count: Int) {
        (activity.binding.actionButton as Button).visibility =
            if (count > 0) View.VISIBLE else View.GONE
        (activity.binding.statusText as TextView).visibility =
            if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Kind 1 expects a non-null Int; every other kind expects a String or null. A value of another
     * type throws ClassCastException.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                updateStatusText(p as String?)
            }

            1 -> {
                updateVisibility(p as Int)
            }

            else -> {
                updateStatusText(p as String?)
            }
        }
    }
}
