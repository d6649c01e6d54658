/*
 * Response holding a nullable list of theme items and a response code.
 */
package com.lanvazo.lock.applockerpro.models.network

import java.util.ArrayList

data class ThemeListResponse(
    val result: ArrayList<ThemeListItem>?,
    val respCode: String,
)
