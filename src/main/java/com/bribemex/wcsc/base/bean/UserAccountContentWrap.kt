package com.bribemex.wcsc.base.bean

import com.bribemex.wcsc.base.menum.CoinTypeEnum

/**
 * One good on the user account screen, whatever its kind: its picture (an OSS object key), id
 * and price in priceType. firstRecharge is set for gold coin recharges only.
 */
data class UserAccountContentWrap(
    val picture: String?,
    val goodsId: Int,
    val price: Int,
    val priceType: CoinTypeEnum,
    val firstRecharge: Boolean? = null
)
