/*
 * Request naming one theme by id, with the shared request fields.
 */
package com.lanvazo.lock.applockerpro.models.network

data class ThemeDetailRequest(val id: Long): ParentRequest()
