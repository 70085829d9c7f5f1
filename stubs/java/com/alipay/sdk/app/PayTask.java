// Stand-in for Alipay's PayTask (a payment service, not rebuilt here). Paying needs the Alipay app
// or its cashier page, neither of which can run on this host: every payment answers "cancelled by
// the user" (resultStatus 6001), so nothing is ever paid through it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
