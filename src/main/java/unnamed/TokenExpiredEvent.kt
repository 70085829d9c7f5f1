package unnamed

/**
 * 登录失效事件：the server no longer accepts the token, so the user must log in again.
 */
class TokenExpiredEvent
