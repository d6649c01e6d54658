/*
 * Runs one of three actions picked by step, with first and second cast to that step's argument
 * types. Step 0 marks one queued download as finished, step 1 removes this app's device admin and
 * calls refreshDelayed(1000L) on the settings fragment, and step 2 passes a theme response's
 * result to a callback. Any other step does nothing.
 */
package app.network

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lanvazo.lock.applockerpro.models.network.ThemeDetailResponse
import com.lanvazo.lock.applockerpro.services.DeviceAdminReceiver
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment
import com.cylanex.tools.Log
import functions.Action
import kotlin.jvm.internal.Ref

class DownloadStepAction(
    private val step: Int,
    private val first: Any,
    private val second: Any
) : Action {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (step) {
            0 -> {
                val item = first as Pair<*, *>
                val latch = second as Ref.ObjectRef<Any?>
                Log.d("mdownnload", "done${item.first}")
                // ThemeDownloadTask polls this latch every 100 ms and moves on to the next file
                // once it is true.
                latch.element = true
            }
            1 -> {
                val activity = first as FragmentActivity
                val componentName = ComponentName(activity, DeviceAdminReceiver::class.java)
                val dpm = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                dpm.removeActiveAdmin(componentName)
                val fragment = second as SettingsFragment
                fragment.refreshDelayed(1000L)
            }
            2 -> {
                (first as (Any?) -> Any?).invoke((second as ThemeDetailResponse).result)
            }
        }
    }
}
