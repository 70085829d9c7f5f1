package com.bribemex.wcsc.http.request

import com.bribemex.wcsc.base.menum.CoinTypeEnum
import com.bribemex.wcsc.base.menum.ResourceTypeEnum

/**
 * A new order: num of the good goodsType/goodsId at unitPrice each, paid in coinType.
 */
data class CreateOrderReq(
    val goodsType: ResourceTypeEnum,
    val goodsId: Int,
    val num: Int,
    val unitPrice: Int,
    val coinType: CoinTypeEnum
)
