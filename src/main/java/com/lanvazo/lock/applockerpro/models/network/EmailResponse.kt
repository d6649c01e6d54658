/*
 * Reply whose code is read back by reversing it, Base64-decoding it and reading UTF-8.
 */
package com.lanvazo.lock.applockerpro.models.network

import android.util.Base64

data class EmailResponse(val respCode: String,val code: String,val message: String){
    fun getDecodeCode():String{
        return Base64.decode(code.reversed(), Base64.DEFAULT).toString(Charsets.UTF_8)
    }
}
