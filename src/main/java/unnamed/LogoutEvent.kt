package unnamed

/**
 * 退出登录事件
 */
class LogoutEvent
