/*
 * Runs an Alipay payment off the caller's thread and reports the result through PayCallback. A
 * Builder sets the activity, order string and callback; pay() calls PayTask.payV2 on a new thread
 * and posts the result map as a MSG_PAY message to the handler, which picks one of three callback
 * methods from the status. The Handler is made with the no-argument constructor, so it binds to
 * the Looper of the thread that constructs the task, and the callbacks run there.
 */
package com.synono.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝调起支付Task
 *
 */
public class AlipayTask {

    /**
     * pay() only ever posts MSG_PAY; a MSG_AUTH message is parsed but leads to no callback.
     */
    public static final int MSG_PAY = 1;
    public static final int MSG_AUTH = 2;

    public Activity activity;
    public String orderInfo;
    public PayCallback callback;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:
                    // The raw map from payV2 is wrapped in ConfigParams; getAppName supplies the
                    // text passed to the callbacks and getAppId the status compared below.
                    @SuppressWarnings("unchecked")
                    ConfigParams payResult = new ConfigParams((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getAppName();
                    String resultStatus = payResult.getAppId();
                    /* 根据结果状态分发回调 */
                    if (TextUtils.equals(resultStatus, StringDecryptor
                            .decrypt(new byte[]{}, new byte[]{}))) {
                        // A status equal to the first fixed string means cancel, the second means
                        // success, and any other value, including null (TextUtils.equals accepts
                        // null), goes to onFailure; each branch skips a null callback.
                        if (callback != null) {
                            callback.onCancel(resultInfo);
                        }
                    } else if (TextUtils.equals(resultStatus, StringDecryptor
                            .decrypt(new byte[]{}, new byte[]{}))) {
                        if (callback != null) {
                            callback.onSuccess(resultInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(resultInfo);
                        }
                    }
                    break;
                case MSG_AUTH:
                    @SuppressWarnings("unchecked")
                    UrlConfig authResult = new UrlConfig((Map<String, String>) msg.obj, true);
                    /* 比较结果，未作进一步处理 */
                    if (TextUtils.equals(authResult.getFallbackUrl(), StringDecryptor
                            .decrypt(new byte[]{}, new byte[]{}))) {
                        // The comparison result is discarded, so an auth message changes no state
                        // and calls nothing.
                        TextUtils.equals(authResult.getName(), StringDecryptor
                                .decrypt(new byte[]{}, new byte[]{}));
                    }
                    break;
            }
        }
    };

    /**
     * 调起支付宝支付
     */
    public void pay() {
        /* 构造线程 */
        Runnable payRunnable = new Runnable() {
            // payV2 blocks until the payment flow ends, which is why it runs on this worker
            // thread; the result is handed back through the handler.
            @Override
            public void run() {
                /* 构造PayTask对象 */
                PayTask alipay = new PayTask(activity);
                /* 调用支付接口 */
                Map<String, String> result = alipay.payV2(orderInfo, true);
                /* 构造Message */
                Message msg = new Message();
                /* msg.what是消息的标识 */
                msg.what = MSG_PAY;
                /* msg.obj是消息内容的载体 */
                msg.obj = result;
                /* 发送结果 */
                handler.sendMessage(msg);
            }
        };
        /* 启动线程 */
        Thread payThread = new Thread(payRunnable);
        // Each pay() call starts its own thread, so calling it twice starts two payment flows.
        payThread.start();
    }

    /**
     * Fields are copied as they are; nothing checks for a null activity or order string before
     * PayTask gets them.
     */
    public static class Builder {

        public Activity activity;
        public String orderInfo;
        public PayCallback callback;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public Builder setCallback(PayCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * A task's fields are filled only here, so a task built with new AlipayTask() directly has
         * a null activity and order string.
         */
        public AlipayTask build() {
            /* 创建Task */
            AlipayTask task = new AlipayTask();
            /* 设置接口回掉 */
            task.activity = activity;
            task.orderInfo = orderInfo;
            task.callback = callback;
            /* 将数据返回 */
            return task;
        }

    }

    /**
     * Per MSG_PAY message, exactly one of these methods is called, and only when a callback was
     * set.
     */
    public interface PayCallback {
        void onSuccess(String resultInfo);
        void onCancel(String resultInfo);
        void onFailure(String resultInfo);
    }

}
