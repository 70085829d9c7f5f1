package com.bribemex.wcsc.http.response.base

/**
 * One page of a longer list, with the number of items in the whole list.
 */
class ListWithTotalWrap<T>(val total: Int = 0, val page: List<T>? = null)
