/*
 * Request body carrying an email and token, plus the shared ParentRequest fields.
 */
package com.lanvazo.lock.applockerpro.models.network

data class EmailRequest(val email:String, val token:String): ParentRequest()
