/*
 * Response holding only a boolean result flag.
 */
package com.lanvazo.lock.applockerpro.models.network

data class GeneralResponse(val result: Boolean)
