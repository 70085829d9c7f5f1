package com.bribemex.wcsc.base.event

/**
 * 用户标签变更事件：the user's tags changed, so tag lists are reloaded.
 */
class RefreshUserTagEvent
