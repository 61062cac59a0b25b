// Stand-in for the Alipay SDK's PayTask (billing): there is no Alipay here, so every payment answers unpaid
// with Alipay's "user cancelled" code 6001.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String RESULT_STATUS = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    // takes every url as a pay page and answers at once
    public boolean payInterceptorWithUrl(String url, boolean showPayLoading, H5PayCallback callback) {
        callback.onPayResult(new H5PayResultModel(RESULT_STATUS));
        return true;
    }
}
