package com.bribemex.wcsc.http.response

import com.google.gson.annotations.SerializedName

/**
 * WeChat Pay's answer to a unified order: returnCode tells whether the call went through,
 * resultCode whether the order was placed; only then is there a prepayID to pay with.
 */
data class WxPayOrderRes(
    @SerializedName("return_code") val returnCode: String?,
    @SerializedName("return_msg") val returnMsg: String?,
    @SerializedName("result_code") val resultCode: String?,
    @SerializedName("err_code_des") val errCodeDes: String?,
    @SerializedName("prepay_id") val prepayID: String?
)
