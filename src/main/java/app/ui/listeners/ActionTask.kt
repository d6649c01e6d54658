/*
 * Performs one of two UI actions chosen by kind, with owner, argument and extra cast to a
 * different type for each kind. Kind 0 turns locking off: it unchecks the toggle, stores 0 for
 * LOCK_ENABLED, stops LockService and shows a toast. For kind 0, extra must be a MainActivity.
 * Kind 1 passes the intruder held in a view's tag to a callback and closes the image viewer. Every
 * branch returns Unit.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.lanvazo.lock.applockerpro.services.LockService
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import com.lock.app.pro.applockerpro.webmob.R
import functions.Action
import app.entity.IntruderEntity
import state.AppState
import com.stfalcon.imageviewer.StfalconImageViewer
import app.lock.settings.AppLockManager

class ActionTask(val owner: Any?, val kind: Int, val argument: Any?, val extra: Any?) : Action {
    override fun invoke(): Any {
        when (kind) {
            // Turn the lock off without re-triggering the toggle listener
            0 -> {
                if (owner != null) {
                    val toggle = owner as CompoundButton
                    // The listener is removed first so that setting isChecked does not fire it
                    // again. Argument must be the LockToggleListener that is put back afterwards.
                    toggle.setOnCheckedChangeListener(null)
                    toggle.isChecked = false
                    toggle.setOnCheckedChangeListener(argument as LockToggleListener)
                }
                AppState.current?.let { Settings.setSetting(MSettings.KEYS.LOCK_ENABLED.key(), 0, it.context) }
                // The service is stopped only while an AppLockManager instance exists. The toast
                // is shown either way.
                if (AppLockManager.instance != null) {
                    val ctx: Context = (extra as MainActivity).applicationContext
                    ctx.stopService(Intent(ctx, LockService::class.java))
                }
                Toast.makeText(extra as MainActivity, R.string.lock_disabled, Toast.LENGTH_LONG).show()
                return Unit
            }
            // Pass the intruder stored in the view's tag on and close the viewer
            1 -> {
                // This generic cast is unchecked, so a wrong function type fails only when the
                // callback is called.
                val callback = owner as (IntruderEntity) -> Unit
                callback.invoke((argument as View).tag as IntruderEntity)
                (extra as StfalconImageViewer<*>).close()
                return Unit
            }
            else -> return Unit
        }
    }
}
