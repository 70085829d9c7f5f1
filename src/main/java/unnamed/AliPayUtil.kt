/*
 * Builds the order string for an Alipay app payment. buildParamsMap collects the request
 * parameters, buildOrderParam turns them into sorted, URL-encoded pairs, and getSign signs the
 * same parameters with the embedded RSA2 key. Both of the latter take one map and sort it by key,
 * so the signature covers exactly the pairs that are sent. buildParamsMap stamps the current time
 * on every call, so one map has to be built once and passed to both, or the timestamps would
 * differ.
 */
package unnamed

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 支付宝支付: the order string of an alipay.trade.app.pay request for PayTask.payV2, built and
 * signed (RSA2) the way Alipay's OrderInfoUtil does.
 */
class AliPayUtil {

    companion object {

        private const val APP_ID = "YOUR_ALIPAY_APP_ID"

        /**
         * The app's RSA2 private key (PKCS#8, Base64). This one was generated for this build; the
         * merchant's own key goes here.
         */
        private const val RSA2_PRIVATE_KEY = "MIIEugIBADANBgkqhkiG9w0BAQEFAASCBKQwggSgAgEAAoIBAQDpjbDe8ERB5ymYLlBXLszxe/VzM7UegSDrcVnVAgXnEH+vJTGWRUTRigk1Q8E743P3RSz42D/w6p4zJBcbL0/+oYsSvQeRSaILF5A4CaV+D0w59vC6XRGE5nXuPfHKP49BwtvC/5YGGuIaSmMdV6XMakyZVauTR3vxJNnoPSNrgU/QQ3IDx6rIZyIAYgtQ4tEbzh2hPOKaclITebwN++b27q1eXb5XojRcoaUNBlh/TosKY1t65BRO7HjlME3h0IONPWm8BZiaB8FAE9r//lZP8HCWn59zBWo9UFzdRcBg/RFxu38Q0402xks3jatWEW28HoTy63fvUi6dt66hKqP8FeMQWXAGbd9SEm/xyPg4KjGtH3aPabuSS5P3F6xzf4cQFdOhdIHOFFkPtm2W9H9PkHXuwn0G0bMCcPyXjEsJNRVRla/KA5VZh4+yirJSkoKaYsohUgptxF8/ArD+oclMNX7jcqiZei2+8spqCTncDvrOiZaf4846mgrlfYn9Mokk3h2Nl8IvgryDqebyxR0ADpg+WcxQh/nm4SOkqS0cAyeRnjRWfazmP8rqcTWyKv3mHEmSjMpGEUPZLSHISRu9P/lJkKp/VL7JzeaCxR0ElRLAnIHSAmN7zALEYNijIUAG9RESRK+cgVpMXcZL7uP9k0LKzRIe9PlGUqfoGqCa4/IFH9jR2nSMpUPO+phWMDGprIqk9/vXB5E1fHo6bTbU4FdqEoiqtvmPxhKLIiGk026m6V7wYTJd/iAHngf6x1DNG1tUMTTlA4CYzG14ZVMuQS6ZVbj5BdN0tXBy0IWZ9PK+kQmpntFi36qWJxT3K9FAMowRvYclCyeHIAlVILcjdqmdEoQv1QYIJeADfTES1swEZ0bpPnJ2AgM6zvzNvod52h20phsnio79AKyUPeDfdtnqZHFkOAiwgFtVq+aKcfiSk9xJQzMpTG/52Y2AY9CDHkA3kF0WeE6fxmLln8ne6mdkpu38ZL/+B6i/EvMg+tiOXvw+MUbirT06XdKRmvRE+Q0PmzXQltUSDEVcs4jXtNL4Oq3QzGsrv4z9RylkmS3mYY06G/wJg7sOTcjt2n8KNiacYcLLnvUpmFZAjLXMO6HRSOpF/tP/Awp975CF+o8ICoLH3/tilNHPy2gqC6Wawmg/Gn615Ol4UmwlqlsPeZK9UyoxKMRE4nhSy9gETPTarokYzohpNtLlp1MLgyzPLMLLvBg3lIJulgFPpoKOsGh/vJjCeht3t0tkJW1SJM7x5tzj3pMwuaavsp+d2V747ysMYWMUZM9Ct2pxIqBkmf0oooxbu+5i8G/N+64DARKMx93vX/4s+da7hYPRurckqK/eFJ15Mlk2LGvgZOr1JcZDv6wBNDETk45QcxuqYjJxqMYaIjXJvODMiWW2V4744lI5Hodj3sQmbno1jqo0QbymOaLN8VRlPJVN74kDriSWdkFeratMev6IFWxmoeZDiXPR39b+HFFbwvZ4NkafRDt+Ki9taFr7vpM00xtCZT8YE2R2oqPxgtfdbS4oq4GtnyNd+GmGdUj15jdjwN/3gS0KMSIQvHn="

        /**
         * The request's parameters: subject and orderId (out_trade_no) of the order, price in fen
         * (total_amount is in yuan).
         */
        @Throws(JSONException::class)
        fun buildParamsMap(subject: String, orderId: String, price: Int): Map<String, String> {
            // biz_content is a JSON string nested inside one parameter. total_amount turns fen
            // into yuan with two decimals, and Locale.US keeps the decimal point a dot: 1999 fen
            // gives "19.99", 5 gives "0.05".
            val bizContent = JSONObject()
                    .put("timeout_express", "30m")
                    .put("product_code", "QUICK_MSECURITY_PAY")
                    .put("total_amount", String.format(Locale.US, "%.2f", price / 100.0))
                    .put("subject", subject)
                    .put("out_trade_no", orderId)
            // notify_url is this base URL, read at call time, with the callback path appended
            // directly and no separator added.
            val urlConfig: HttpBaseUrlConfig.Companion = HttpBaseUrlConfig.Companion
            // Entry order here does not matter, since buildOrderParam and getSign both sort by
            // key, putting app_id first and version last. The timestamp is formatted in the
            // device's default time zone.
            return mapOf(
                    "app_id" to APP_ID,
                    "biz_content" to bizContent.toString(),
                    "charset" to "utf-8",
                    "method" to "alipay.trade.app.pay",
                    "notify_url" to urlConfig.apiWcscBaseUrl + "app/v1/payment/alipay/callback",
                    "sign_type" to "RSA2",
                    "timestamp" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()),
                    "version" to "1.0")
        }

        /**
         * The parameters sorted by key as k=v pairs joined by &, the values URL-encoded.
         */
        fun buildOrderParam(params: Map<String, String>): String =
                params.toSortedMap().entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }

        /**
         * "sign=" and the URL-encoded SHA256withRSA signature of the sorted, unencoded k=v pairs.
         */
        fun getSign(params: Map<String, String>): String {
            // The signed content uses the raw values, unlike buildOrderParam, which URL-encodes
            // them. The sort gives both the same order.
            val content = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
            // The key is decoded and parsed again on every call. A key that is not valid PKCS#8
            // throws here, and the exception is not caught in this method.
            val key = KeyFactory.getInstance("RSA")
                    .generatePrivate(PKCS8EncodedKeySpec(Base64.decode(RSA2_PRIVATE_KEY, Base64.DEFAULT)))
            val signature = Signature.getInstance("SHA256WithRSA").apply {
                initSign(key)
                update(content.toByteArray(Charsets.UTF_8))
            }
            // NO_WRAP keeps the Base64 signature on one line. URL-encoding turns its '+', '/' and
            // '=' into percent escapes, so it stays one value in the k=v string.
            return "sign=" + URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8")
        }
    }
}
