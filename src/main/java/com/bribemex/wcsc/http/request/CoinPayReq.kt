package com.bribemex.wcsc.http.request

import com.bribemex.wcsc.base.menum.CoinTypeEnum

/**
 * Pays the order orderId from the user's coin balance: amount coins of coinType, the order's total.
 */
data class CoinPayReq(
    val coinType: CoinTypeEnum,
    val orderId: String,
    val amount: Int
)
