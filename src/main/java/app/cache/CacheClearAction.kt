package app.cache

import android.app.ActivityManager
import com.lanvazo.lock.applockerpro.ui.activitys.cache.CacheActivity
import java.io.File

/** Clear actions of [CacheActivity]; [kind] selects which one runs. */
internal class CacheClearAction(
    private val activity: CacheActivity,
    private val kind: Int,
) : functions.Action {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Wipes all of the app's user data.
                (activity.getSystemService("activity") as ActivityManager).clearApplicationUserData()
            }

            1 -> {
                // Deletes the cache directory bottom-up, then reloads.
                File(activity.cacheDir.path).deleteRecursively()
                // Reloads only after the deletion returns, so the refreshed state reflects the
                // emptied directory.
                activity.viewModel.refresh()
            }

            else -> {
                // Deletes each stored record's file and the record itself, then reloads.
                val intruderRepository = activity.viewModel.repository
                for (record in intruderRepository.getAll()) {
                    // The delete result is ignored; the record is removed even when its file was
                    // already gone.
                    File(record.imagePath).delete()
                    intruderRepository.delete(record)
                }
                activity.viewModel.refresh()
            }
        }
        return Unit
    }
}
