package unnamed

/**
 * 内容或专栏购买成功事件。id is the bought content or special column.
 */
class BuyContentOrColumnSuccessEvent(val id: Int)
