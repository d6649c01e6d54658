/*
 * Keeps the shared LockSettings in one nullable field. Java reads and writes it directly through
 * @JvmField, and Kotlin reaches it through settings and current, both backed by that same field.
 * It also offers static helpers for hash map sizing and for comparing apps and themes.
 */
package state

import app.lock.settings.LockSettings
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.models.network.ThemeListItem

/** The process-wide state: the one LockSettings, set in MApplication.onCreate. */
object AppState {
    @JvmField
    var lockSettings: LockSettings? = null

    /** The same LockSettings under the names some Kotlin callers read. */
    var settings: LockSettings?
        get() = lockSettings
        set(value) {
            lockSettings = value
        }

    val current: LockSettings?
        get() = lockSettings

    /** The capacity of a hash map that holds [expectedSize] entries without growing. */
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        // For example, 12 entries give 12 / 0.75 + 1 = 17. Sizes from 1 shl 30 upward get
        // Int.MAX_VALUE, and negative sizes are returned as they are.
        expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }

    /** Plain comparison of two apps, by Application.compareTo (SortComparator kinds 0-2). */
    @JvmStatic
    fun compareApps(a: Application, b: Application): Int = a.compareTo(b)

    /** Plain comparison of two themes, by ThemeListItem.compareTo (SortComparator kinds 3-4). */
    @JvmStatic
    fun compareThemes(a: ThemeListItem, b: ThemeListItem): Int = a.compareTo(b)
}
