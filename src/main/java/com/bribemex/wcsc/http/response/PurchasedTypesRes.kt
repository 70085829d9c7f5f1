package com.bribemex.wcsc.http.response

import com.bribemex.wcsc.base.bean.PurchasedTypeInfo

/**
 * The filters of the purchased list: the goods types and the pay types (each pay type with its id).
 */
class PurchasedTypesRes(val goodsTypes: List<PurchasedTypeInfo>? = null, val payTypes: List<PurchasedTypeInfo>? = null)
