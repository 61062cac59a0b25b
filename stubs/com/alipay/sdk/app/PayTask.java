// Stand-in for the Alipay SDK's PayTask (billing): there is no Alipay here, so every payment answers unpaid
// with Alipay's "user cancelled" code 6001. Only a test's own call to setResultStatus may make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    // for tests only
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    // takes every url as a pay page and answers at once
    public boolean payInterceptorWithUrl(String url, boolean showPayLoading, H5PayCallback callback) {
        callback.onPayResult(new H5PayResultModel(resultStatus));
        return true;
    }
}
