package com.bribemex.wcsc.base.bean

/**
 * A user who signed up with the current user's invite code; inviteTime in milliseconds.
 */
data class InviteUserInfo(
    val nickName: String?,
    val mobile: String,
    val inviteTime: Long
)
