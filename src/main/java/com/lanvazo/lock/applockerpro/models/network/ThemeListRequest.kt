/*
 * Request body for the theme list, carrying a sort key and a debug flag.
 */
package com.lanvazo.lock.applockerpro.models.network

data class ThemeListRequest(
    val sortBy: String,
    val isDebug: Boolean,
) : ParentRequest()
