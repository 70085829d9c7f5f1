package com.bribemex.wcsc.base.exception

/**
 * The backend answered with success but without the data asked for.
 */
class EmptyDataException(message: String? = null) : RuntimeException(message)
