package com.bribemex.wcsc.http.request

import com.bribemex.wcsc.base.menum.ResourceTypeEnum

/**
 * Names one good: its type and its id (a content, a column, a recharge pack, ...).
 */
data class GoodsReq(
    val goodsType: ResourceTypeEnum,
    val goodsId: Int
)
