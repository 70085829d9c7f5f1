package unnamed

/**
 * 用户信息变更事件
 */
class UpdateUserInfoEvent(val uid: String)
