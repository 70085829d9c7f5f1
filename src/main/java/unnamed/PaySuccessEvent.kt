package unnamed

/**
 * 支付成功事件。Posted with the order id by PayDialog, and with none by UserAccountActivity.
 */
class PaySuccessEvent(val orderId: String? = null)
