// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry here serves. A billing stand-in:
// no payment is made and payV2 answers unpaid ("6001", what a cancelled payment gives). Only test
// code may set resultStatus to "9000" (paid); the app has no path to it.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = resultStatus;
        Log.i("PayTask", "no Alipay service, order " + orderInfo + " answered " + status);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "payment cancelled" : "");
        return result;
    }
}
