/* Plain stand-in for the Alipay SDK (PayTask, not to be had): no payment can be made here, so
   payV2 always answers "not paid" (resultStatus 6001, the user-cancelled status), never 9000.
   Written from the app's calls. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderInfo and showPayLoading are ignored here.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid: the Alipay SDK is not present in this build");
        return result;
    }
}
