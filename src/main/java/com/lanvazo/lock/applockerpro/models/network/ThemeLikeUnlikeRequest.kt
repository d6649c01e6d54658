/*
 * Request to like or unlike a theme by id; isLike selects which.
 */
package com.lanvazo.lock.applockerpro.models.network

data class ThemeLikeUnlikeRequest(val id: Long,val isLike:Boolean): ParentRequest()
