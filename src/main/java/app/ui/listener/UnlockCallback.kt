/*
 * Runs an unlock result when invoked as a no-argument function: mode 0 records the unlock on the
 * shared AppLockManager and closes the screen, and any other mode hands control to the activity's
 * back handling. In mode 0 it flags MainActivity as waiting when asked, remembers the group of
 * related packages that holds the target, and shows a toast for packages in the time-needed set.
 */
package app.ui.listener

import android.widget.Toast
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity
import com.lock.app.pro.applockerpro.webmob.R
import app.lock.settings.AppLockManager

class UnlockCallback(private val activity: PatternPinActivity, private val mode: Int) :
    () -> Unit {
     override operator fun invoke() {
        performUnlock()
    }

    private fun performUnlock() {
        when (mode) {
            0 -> {
                if (activity.informMainActivity) {
                    MainActivity.isUnlockWaiting = true
                }
                activity.launchedInternally = true
                activity.targetPackage?.let { packageName ->
                    AppLockManager.instance?.apply {
                        // Records when the package was unlocked. The pair is only stored when the lock manager
                        // is non-null.
                        lastUnlock = android.util.Pair(System.currentTimeMillis(), packageName)
                        // If several groups contain the package, the last matching group wins,
                        // since each match overwrites cachedPackages.
                        for (relatedPackagesList in Application.relatedPackages) {
                            if (relatedPackagesList.contains(packageName)) {
                                cachedPackages = relatedPackagesList
                            }
                        }
                        if (Application.timeNeddedPackages.contains(packageName)) {
                            // A failure while building or showing the toast is only logged, so the
                            // activity still finishes.
                            runCatching {
                                appContext?.let { context ->
                                    Toast.makeText(
                                        context,
                                        context.resources.getString(
                                            R.string.time_needed_package_unlocked,
                                            Application.getTimefoTimeNeddedPackages(packageName) / 1000
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }.onFailure {
                                it.printStackTrace()
                            }

                        }
                    }
                }
                // Runs even when targetPackage or the lock manager is null, so the screen always closes in mode
                // 0.
                activity.finish()
                return
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
