/*
 * Builds MD5 signatures for WeChat Pay requests. Parameters go into a TreeMap, joined in key order
 * as key=value&, then key= and a key constant are appended, and the result is hashed and
 * upper-cased. orderSign signs the order request fields, and paySign signs the payment parameters
 * built from the prepay id. genTimeStamp and genNonceStr supply the timestamp and nonce inputs.
 */
package unnamed

import com.bribemex.wcsc.http.request.WxPayOrderReq
import com.umeng.commonsdk.utils.UMUtils
import java.util.Random
import java.util.TreeMap

class WxPayUtil {


    companion object{

        /**
         * 请求微信侧生成预支付订单的签名
         */
        fun orderSign(wxPayOrderInfo: WxPayOrderReq): String {

            // TreeMap iterates keys in ascending order, so appid comes before body, which comes
            // before mch_id, in the signed string.
            val data = TreeMap<String, String>()

            data["appid"] = wxPayOrderInfo.appID
            data["mch_id"] = wxPayOrderInfo.mchID
            // A null nonceStr throws here, so it must be set before signing.
            data["nonce_str"] = wxPayOrderInfo.nonceStr!!
            data["body"] = wxPayOrderInfo.body
            data["out_trade_no"] = wxPayOrderInfo.outTradeNo
            data["total_fee"] = wxPayOrderInfo.totalFee.toString()
            data["notify_url"] = wxPayOrderInfo.notifyUrl
            data["spbill_create_ip"] = wxPayOrderInfo.spBillCreateIP
            data["trade_type"] = wxPayOrderInfo.tradeType

            val sb = StringBuilder()
            for ((key, value) in data) {
                sb.append(key).append('=').append(value).append('&')
            }

            // The & left after the last parameter separates it from key=.
            sb.append("key=").append("YOUR_WX_PAY_KEY")

            return UMUtils.MD5(sb.toString()).toUpperCase()
        }


        /**
         * 第二次生成预支付订单签名
         */
        fun paySign(prepayID: String,nonceStr: String, timestamp: String): String{

            val data = TreeMap<String, String>()
            data["appid"] = "YOUR_WX_APP_ID"
            data["noncestr"] = nonceStr
            data["package"] = "Sign=WXPay"
            data["partnerid"] = "YOUR_WX_MCH_ID"
            data["prepayid"] = prepayID
            data["timestamp"] = timestamp

            val sb = StringBuilder()
            for ((key, value) in data) {
                sb.append(key).append('=').append(value).append('&')
            }

            sb.append("key=").append("YOUR_WX_PAY_KEY")

            return UMUtils.MD5(sb.toString()).toUpperCase()

        }

        /**
         * 用于时间戳的产生
         */
        fun genTimeStamp(): String{
            // Whole seconds, e.g. 123456 ms becomes "123".
            return (System.currentTimeMillis() / 1000).toString()
        }

        /**
         * 用于预支付订单的部分签名生成
         */
        fun genNonceStr(): String {
            // The nonce is the MD5 of a random integer from 0 to 9999.
            return UMUtils.MD5(Random().nextInt(10000).toString())
        }
    }

}
