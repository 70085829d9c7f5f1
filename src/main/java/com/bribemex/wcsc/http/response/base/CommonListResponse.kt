package com.bribemex.wcsc.http.response.base

/**
 * An answer that carries a list.
 */
class CommonListResponse<T>(result: String? = null, message: String? = null, val data: List<T>? = null) :
        BaseResponse(result, message)
