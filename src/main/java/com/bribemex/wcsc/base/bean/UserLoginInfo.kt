package com.bribemex.wcsc.base.bean

/**
 * The session the login answers with: the user id and the token the app sends with each request.
 */
data class UserLoginInfo(
    val uid: String,
    val token: String
)
