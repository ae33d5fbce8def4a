// Stand-in for Alipay's PayTask (com.alipay.sdk, a billing service, not served here): the payment
// never completes here, so payV2 always answers resultStatus 6001 (the user cancelled), never 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored here, while Alipay's SDK runs the payment for orderInfo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
