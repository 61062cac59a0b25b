package com.synono.pack;

import android.app.Activity;

import java.util.HashMap;

/**
 * SDK 自有支付：把订单参数拼成参数串，打开支付弹窗
 */
public class PayHelper {
    public PayDialog payDialog;

    public void start(Activity activity, HashMap<String, String> params) {
        payDialog = new PayDialog(activity, SignUtils.appendQuery("", params));
        payDialog.setShowAnimator(new FadeSlideAnimator())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true)
                .show();
    }
}
