package com.bribemex.wcsc.http.exception

/**
 * The backend answered, but refused: its failure code and its message for the user.
 */
class ApiResultFailException(val result: String?, message: String?) : RuntimeException(message)
