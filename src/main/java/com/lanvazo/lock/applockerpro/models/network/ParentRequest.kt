/*
 * Shared request fields; lang defaults to en and the rest to null.
 */
package com.lanvazo.lock.applockerpro.models.network

open class ParentRequest(
    var lang:String = "en",
    var pId:String? = null,
    var versionCode:Int? = null,
    var themeVersion:String? = null
)
