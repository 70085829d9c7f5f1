package com.bribemex.wcsc.http.request

import com.google.gson.annotations.SerializedName

/**
 * A WeChat Pay unified order (统一下单) for an app payment, under WeChat's field names. nonceStr
 * and sign are filled in just before it is sent (WxPayRepository.order).
 */
data class WxPayOrderReq(
    @SerializedName("appid") val appID: String,
    @SerializedName("mch_id") val mchID: String,
    @SerializedName("body") val body: String,
    @SerializedName("out_trade_no") val outTradeNo: String,
    /** In fen. */
    @SerializedName("total_fee") val totalFee: Int,
    @SerializedName("notify_url") val notifyUrl: String,
    @SerializedName("nonce_str") var nonceStr: String? = null,
    @SerializedName("sign") var sign: String? = null,
    @SerializedName("spbill_create_ip") val spBillCreateIP: String = "127.0.0.1",
    @SerializedName("trade_type") val tradeType: String = "APP"
)
