/*
 * Response pairing a ThemeDetail result with its response code.
 */
package com.lanvazo.lock.applockerpro.models.network

data class ThemeDetailResponse(val result: ThemeDetail,val respCode: String)
