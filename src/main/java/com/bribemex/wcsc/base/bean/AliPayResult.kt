package com.bribemex.wcsc.base.bean

/**
 * The answer of Alipay's PayTask.payV2. resultStatus is "9000" when paid and "6001" when the
 * user cancelled; memo is Alipay's message.
 */
class AliPayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val memo: String? = rawResult["memo"]
}
