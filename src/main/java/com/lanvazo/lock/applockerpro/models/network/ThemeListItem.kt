/*
 * Holds one theme from the network list, ordered so the currently selected theme sorts first.
 */
package com.lanvazo.lock.applockerpro.models.network

import java.util.ArrayList

data class ThemeListItem(
    val id: Long,
    val thumbnail: String,
    val preview: ArrayList<String>? = null,
    val name: String,
    val uses: Long =  0,
    val likes: Long = 0,
    val adPayment: Long = 0,
) : Comparable<ThemeListItem> {
    /**
     * Returns 1 if other is selected and -1 if this is; other pairs, or null settings, give 0.
     */
    override fun compareTo(other: ThemeListItem): Int {
        return when {
            state.AppState.settings?.selectedTheme?.id == other.id ->
                1

            state.AppState.settings?.selectedTheme?.id == id ->
                -1

            else -> 0
        }
    }
}
