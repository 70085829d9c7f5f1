package unnamed

/**
 * 登录流程结束事件：the login screens close on it.
 */
class LoginFinishEvent(val uid: String)
