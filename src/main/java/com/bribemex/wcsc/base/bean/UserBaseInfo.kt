package com.bribemex.wcsc.base.bean

/**
 * The user's account summary: name, avatar (an OSS object key), coin balances, VIP state
 * (memberInvalidTime in milliseconds) and invitations.
 */
data class UserBaseInfo(
    val nickName: String,
    val coverUrl: String?,
    val goldCoin: Int,
    val silverCoin: Int,
    val hasVip: Boolean,
    val memberInvalidTime: Long,
    val inviteCode: String?,
    val inviteUserCount: Int
)
