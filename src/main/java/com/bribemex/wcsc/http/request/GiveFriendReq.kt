package com.bribemex.wcsc.http.request

import com.bribemex.wcsc.base.menum.ResourceTypeEnum

/**
 * Gives one copy of the purchased goods goodsType/goodsId to the user whose phone number is phone.
 */
data class GiveFriendReq(
    val goodsType: ResourceTypeEnum,
    val goodsId: Int,
    val phone: String
)
