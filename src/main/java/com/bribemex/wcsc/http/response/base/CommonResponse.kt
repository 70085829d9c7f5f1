package com.bribemex.wcsc.http.response.base

/**
 * An answer that carries one value.
 */
class CommonResponse<T>(result: String? = null, message: String? = null, val data: T? = null) :
        BaseResponse(result, message)
