package unnamed

/**
 * 登录成功事件
 */
class LoginEvent(val uid: String)
