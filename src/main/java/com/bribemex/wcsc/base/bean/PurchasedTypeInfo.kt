package com.bribemex.wcsc.base.bean

/**
 * A filter of the purchased list: a goods type or a pay type, with its label.
 */
data class PurchasedTypeInfo(
    val id: Int?,
    val name: String,
    val type: String
)
