/*
 * Wraps an installed app, a pseudo-entry built from resource overrides, or a list section header
 * for an app-lock list. Icon, name and package each check their override field before falling back
 * to the ApplicationInfo, and the lock state is read from AppLockManager on every call. Sorting
 * puts locked apps first and otherwise orders by the name cached by getName, so labels should be
 * loaded before sorting. The companion holds fixed package lists and a lookup returning an icon
 * and label for a package name.
 */
package com.lanvazo.lock.applockerpro.models

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.lock.app.pro.applockerpro.webmob.R
import android.util.Pair
import app.lock.settings.AppLockManager

/**
 * The itemType parameter overwrites the field in init, and isHeader is copied from it only once,
 * so later changes to itemType do not update isHeader.
 */
class Application @JvmOverloads constructor(var appInfo: ApplicationInfo?, context: Context, itemType: ItemType = ItemType.App) : Comparable<Application> {
    var itemType: ItemType = ItemType.App
    var isHeader: Boolean = false
    var appNameStringId:Int? = null
    private var appName: String? = null
    /**
     * A value of -1 means no drawable override, and getDrawable then falls back to appInfo.
     */
    var defualtIcon: Int = -1
    var defualtPackage: String? = null

    init {
        this.itemType = itemType
        isHeader = itemType.isHeader
    }

    /**
     * Returns the override resource if set, else the installed icon, else null when neither
     * exists.
     */
    fun getDrawable(context: Context): Drawable? {
        if (defualtIcon != -1) {
            return ResourcesCompat.getDrawable(context.resources, defualtIcon, null)
        }
        return if (appInfo != null) {
            appInfo!!.loadIcon(context.packageManager)
        } else null

    }

    /**
     * Checks the cached label, then the string resource, then loads and caches the PackageManager
     * label; the resource name is never cached, so compareTo sees such entries as empty names.
     */
    fun getName(context: Context): String {
        appName?.let { return it }
        appNameStringId?.let{
            return context.getString(it)
        }
        if (appInfo != null) {
            appName = appInfo!!.loadLabel(context.packageManager).toString()
        }
        appName?.let { return it }
        return ""
    }

    /**
     * Resolves defualtPackage first, then the ApplicationInfo package, and yields an empty string
     * when neither exists.
     */
    val packageName: String
        get() {
            defualtPackage?.let{
                return it
            }
            appInfo?.packageName?.let {
                return it
            }
            return ""
        }

    /**
     * Treated as unlocked when AppLockManager has no instance.
     */
    fun isLocked(context: Context): Boolean = AppLockManager.instance?.isLocked(packageName) ?: false

    fun isRecomendedApp(context: Context): Boolean = recomended.contains(packageName)

    /**
     * An updated preinstalled app also counts as system; an entry without appInfo never does.
     */
    fun isSystemApp(context: Context): Boolean {
        if (appInfo != null) {
            val flags = appInfo!!.flags
            if (flags and ApplicationInfo.FLAG_SYSTEM != 0 || flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                return true
            }
        }
        return false
    }

    // Locked apps sort first; otherwise ordered by name
    override fun compareTo(other: Application): Int {
        val otherLocked = if ((AppLockManager.instance?.isLocked(other.packageName)) == true) 1 else 0
        val thisLocked = if ((AppLockManager.instance?.isLocked(packageName)) == true) 1 else 0
        // Infix and/or bind tighter than ==, so this reads as both locked or neither locked; for
        // example, this locked and other not gives 1 and 0, which fails both tests and returns -1.
        if (thisLocked and otherLocked == 1 || thisLocked or otherLocked != 1) {
            // Compares the cached appName, which is set only after getName loaded a label. Until
            // then an app compares as an empty name, from either side.
            appName?.let { name->
                return name.compareTo(other.appName?:"")
            }
            return "".compareTo(other.appName ?: "")
        } else {
            if (thisLocked == 1) {
                return -1
            } else if (otherLocked == 1) {
                return 1
            }
        }
        return 0
    }

    enum class ItemType {
        Recomended,
        General,
        System,
        ADV,
        App;

        /**
         * Only the three header entries have a label; ADV and App return an empty string.
         */
        fun getName(context: Context): String {
            var name = ""
            when (this) {
                Recomended -> name = context.getString(R.string.recomended)
                General -> name = context.getString(R.string.general)
                System -> name = context.getString(R.string.system)
                else -> {}
            }
            return name
        }

        val isHeader: Boolean
            get() = !(this == ADV || this == App)
    }

    companion object {
        const val RECENT_APP_PACKAGE = "recent.sample.apps.applocker.recent"
        var LAUNCHER_APP_PACKAGE = "com.sec.android.app.launcher"
        val timeNeddedPackages: List<String> = emptyList()
        val relatedPackages = listOf(listOf(
            "com.google.android.packageinstaller",
            "com.android.packageinstaller",
            "com.android.settings"
        ), listOf("com.android.systemui", RECENT_APP_PACKAGE, "com.sec.android.app.launcher"))
        /**
         * Every branch, including else, returns 60 * 1000 = 60,000, so the result is the same for
         * any package.
         */
        fun getTimefoTimeNeddedPackages(packageName: String):Long{
            return when(packageName){
                "com.google.android.packageinstaller"->{
                    60*1000L
                }
                "com.android.packageinstaller"->{
                    60*1000L
                }
                "com.android.settings"->{
                    60*1000L
                }
                else->{
                    60*1000L
                }
            }
        }

        /**
         * The entry has no ApplicationInfo, so its name, icon and package come only from the
         * overrides set here.
         */
        fun getRecentApps(context: Context): Application {
            val app = Application(null, context, ItemType.App)
            app.appNameStringId = R.string.recent_apps
            app.defualtIcon = R.drawable.other
            app.defualtPackage = RECENT_APP_PACKAGE
            return app
        }

        /**
         * Matched by exact package name in isRecomendedApp.
         */
        val recomended = listOf(
            "com.google.android.packageinstaller",
            "com.android.packageinstaller",
            "com.whatsapp",
            "com.google.android.youtube",
            "com.instagram.android",
            "com.android.chrome",
            "com.android.vending",
            "org.telegram.messenger",
            "com.google.android.apps.docs",
            "com.google.android.apps.photos",
            "com.google.android.gm",
            "com.sec.android.app.myfiles",
            "com.sec.android.app.sbrowser",
            "com.android.settings",
            "org.mozilla.firefox",
            "com.google.android.apps.authenticator2",
            "com.evernote",
            "com.whatsapp.w4b",
            "com.zhiliaoapp.musically",
            "com.samsung.android.app.contacts",
            "com.google.android.apps.messaging",
            "com.samsung.android.dialer",
            "com.android.systemui"
        )

        /**
         * The recent-apps pseudo-package is answered from resources; any other name goes through
         * PackageManager, and a lookup failure, such as an uninstalled package, is printed and
         * yields null.
         */
        fun getAppInfo(packageName:String, context: Context): Pair<Drawable, String>?{
            try {
                return when(packageName){
                    RECENT_APP_PACKAGE->{
                        val app = getRecentApps(context)
                        Pair(app.getDrawable(context),app.getName(context))
                    }
                    else->{
                        val info = context.packageManager.getApplicationInfo(packageName,0)
                        Pair(context.packageManager.getApplicationIcon(info),context.packageManager.getApplicationLabel(info).toString())
                    }
                }
            }catch (e:Throwable){
                e.printStackTrace()
            }
            return null
        }
    }
}
