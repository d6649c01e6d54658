/*
 * Runs one of five background jobs, chosen by kind, on a target whose type must match that kind,
 * and exposes it through Action.invoke. Kind 0 loops while the lock service's isRunning is true.
 * On each pass it samples the foreground app, drops repeats and cached packages, and reports the
 * rest to AppLockManager.onForeground. Kind 1 extends the lock grace and opens a manufacturer's
 * auto-start settings screen. Kind 2 saves icon camouflage choices and swaps the enabled launcher
 * alias. Kinds 3 and 4 report a failed theme load, to a view model or as a toast. Any other kind
 * does nothing.
 */
package app.lock

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import app.lock.settings.AppLockManager
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.models.network.ThemeListResponse
import com.lanvazo.lock.applockerpro.services.LockService
import com.lanvazo.lock.applockerpro.ui.activitys.PermissionActivity
import com.lanvazo.lock.applockerpro.ui.activitys.iconCamouflage.IconCamouflageActivity
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemeViewModel
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import functions.Action
import com.lock.app.pro.applockerpro.webmob.R
import state.AppState
import com.lanvazo.lock.applockerpro.utils.AppUtils

/**
 * The target's type depends on kind: 0 LockService, 1 PermissionActivity, 2
 * IconCamouflageActivity, 3 ThemeViewModel, 4 ThemesActivity. A mismatched target throws
 * ClassCastException.
 */
internal class BackgroundTask(private val target: Any, private val kind: Int) : Action {

    override fun invoke(): Any {
        // Every kind runs its side effect and returns Unit.
        return execute()
    }

    /**
     * Kinds outside 0 to 4 match no branch, so they have no effect and still return Unit.
     */
    private fun execute() {
        when (kind) {
            0 -> {
                // Polls the foreground app while the service is running
                val service = target as LockService
                // The loop ends only when isRunning is false or null. An interrupt during sleep is
                // caught and ignored, so an interrupt alone does not stop the loop.
                while (service.isRunning == true) {
                    try {
                        Thread.sleep(500)
                    } catch (ignore: Throwable) {
                    }
                    // AppState.lockSettings is read fresh on every pass. When it reports
                    // connected, stopSelf is requested, but the rest of this pass still runs.
                    val settings = AppState.lockSettings
                    if (settings != null && settings.isConnected()) {
                        service.stopSelf()
                    }
                    val context = service.applicationContext
                    // The pair holds the package name first and the class name second. Either may
                    // be null, and a null class name is replaced with an empty string below.
                    val foreground = AppUtils.getForegroundApp(context, false)
                    val packageName: String? = foreground.first
                    // A null package is skipped. The app's own package passes only in WINDOW lock
                    // mode. A package equal to lastPackage, the last one handled, is skipped so
                    // the same app is not reported on every pass.
                    if (packageName != null && (
                                (((AppState.lockSettings
                                    ?.getLockMode() == MSettings.LockMode.WINDOW)
                                        || (packageName != service.packageName)) && (packageName
                                        != service.lastPackage)))) {
                        // Example: if cachedPackages already holds the package, isCached is true,
                        // and this pass changes nothing, leaving both lastPackage and the cache as
                        // they were. A missing manager or a null cache counts as not cached.
                        var isCached = false
                        val manager = AppLockManager.instance
                        val cachedPackages = manager?.cachedPackages
                        if (manager != null && cachedPackages != null) {
                            isCached = cachedPackages.contains(packageName)
                        }

                        if (!isCached) {
                            val manager = AppLockManager.instance
                            if (manager != null) {
                                // Clearing cachedPackages means the next different package is
                                // checked against a null cache, and it counts as not cached until
                                // the field is set again.
                                manager.cachedPackages = null
                            }
                            // lastPackage is set before onForeground is called, so the next pass
                            // skips this package even when the manager is null.
                            service.lastPackage = packageName
                            // The system UI's recents activity is reported as RECENT_APP_PACKAGE
                            // with an empty class name, so the manager sees it under that name
                            // rather than under the system UI package.
                            if (packageName == "com.android.systemui" && (((foreground.second
                                        ?: "") == "com.android.systemui.recents.RecentsActivity"))
                            ) {
                                val manager = AppLockManager.instance
                                if (manager != null) {
                                    manager.onForeground(
                                        ComponentName(Application.RECENT_APP_PACKAGE, ""))
                                }
                            } else {
                                val manager = AppLockManager.instance
                                if (manager != null) manager.onForeground(
                                    ComponentName(
                                        packageName,
                                        (foreground.second ?: ""))
                                )
                            }
                        }
                    }
                }
                // Reached only after the polling loop exits.
                println("running from thread(): " + Thread.currentThread())
            }
            1 -> {
                // Opens the manufacturer's auto-start settings, if there are any
                val context = target as PermissionActivity
                // Grace is extended on the manager, if one exists, before the settings screen is
                // launched.
                AppLockManager.instance?.let { AppLockManager.extendGrace(it) }
                try {
                    val intent = Intent()
                    val manufacturer = Build.MANUFACTURER
                    // The manufacturer name is matched ignoring case, and only the first match
                    // sets a component. For any other manufacturer the intent carries no component
                    // or action. Any exception from startActivity is swallowed.
                    if ("xiaomi".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    } else if ("oppo".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    } else if ("vivo".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                        )
                    } else if ("letv".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                    } else if ("honor".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                    } else if ("asus".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.asus.mobilemanager",
                            "com.asus.mobilemanager.powersaver.PowerSaverSettings"
                        )
                    } else if ("nokia".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.evenwell.powersaving.g3",
                            "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
                        )
                    } else if ("huawei".equals(manufacturer, ignoreCase = true)) {
                        intent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                        )
                    }
                    context.startActivity(intent)
                } catch (ignore: Exception) {
                }
            }
            2 -> {
                val settings = AppState.lockSettings
                if (settings != null) {
                    val activity = target as IconCamouflageActivity
                    // The switch state is stored as 1 when checked and 0 otherwise.
                    val notificationFlag = if (activity.binding.notifSwitch.isChecked) 1 else 0
                    Settings.setSetting(
                        MSettings.KEYS.CHANGE_NOTIFICATION_INFO.key(), notificationFlag, settings.context
                    )
                }
                // Each of the two settings writes re-reads AppState.lockSettings and is skipped on
                // its own when that is null, while the icon change below runs either way.
                val settings2 = AppState.lockSettings
                if (settings2 != null) {
                    val activity = target as IconCamouflageActivity
                    val selected = activity.selectedCamouflage.type
                    Settings.setSetting(
                        MSettings.KEYS.SELECTED_APP_ICON
                            .key(), selected, settings2.context
                    )
                }
                val activity = target as IconCamouflageActivity
                val pm = activity.getPackageManager()
                // Enables only the launcher alias of the selected camouflage icon
                for (camouflage in IconCamouflageActivity.camouflageList) {
                    val mComponentName = ComponentName(
                        activity.applicationContext.packageName
                        , camouflage.getAppClassName(activity)
                    )
                    // This is an identity comparison: only the exact selectedCamouflage object in
                    // camouflageList is enabled, and every other alias is disabled. DONT_KILL_APP
                    // keeps the package manager from killing the app process over the change.
                    val setting = if (camouflage === activity.selectedCamouflage) {
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    } else {
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    }
                    pm.setComponentEnabledSetting(
                        mComponentName,
                        setting,
                        PackageManager.DONT_KILL_APP
                    )
                }
                val instance = AppLockManager.instance
                if (instance != null) instance.scheduleLockService(
                    activity.applicationContext, 0
                )
                activity.finish()
            }
            3 -> {
                val viewModel = target as ThemeViewModel
                // postValue may be called from a background thread; observers receive a response
                // built from null and an empty string.
                viewModel.themeLiveData.postValue(ThemeListResponse(null, ""))
            }
            4 -> {
                // The nullable cast accepts a null target without throwing.
                val activity = target as ThemesActivity?
                Toast.makeText(
                    activity, R.string.unknown_error_check_internet, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
