package com.bribemex.wcsc.http.response.base

/**
 * The envelope of every answer of the app's backend: `result` is "SUCCESS" when the call did what
 * it was asked, otherwise a failure code (such as "TOKEN_EXPIRED") with a `message` for the user.
 */
open class BaseResponse(val result: String? = null, val message: String? = null) {

    fun isSuccess(): Boolean = result == SUCCESS

    fun isTokenExpired(): Boolean = result == TOKEN_EXPIRED

    companion object {
        const val SUCCESS = "SUCCESS"
        const val TOKEN_EXPIRED = "TOKEN_EXPIRED"
    }
}
