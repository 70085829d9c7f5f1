// Stand-in for Alipay's PayTask (a payment service, not rebuilt here). Paying needs the Alipay app
// or its cashier page, neither of which can run on this host: every payment answers "cancelled by
// the user" (resultStatus 6001), so nothing is ever paid through it. Only a test's own call
// (answerPaidOnceForTest) makes the next payment answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidOnce;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 answers paid, as when the user pays in Alipay. */
    public static void answerPaidOnceForTest() {
        paidOnce = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidOnce) {
            paidOnce = false;
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
