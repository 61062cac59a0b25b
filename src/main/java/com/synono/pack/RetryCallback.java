/*
 * Handles the outcome of one request sent by RetryHelper. Success posts an empty SubmitResult on
 * the default Bus. Failure either schedules another attempt or ends the retry chain. The count and
 * Handler belong to the shared helper, so every attempt in a chain reads and updates the same
 * state.
 */
package com.synono.pack;

import android.os.Handler;

import com.synono.fxsdk.framework.xbus.Bus;

import java.util.HashMap;

public class RetryCallback implements Callback.ResultCallback<ApiResponse> {
    public final RetryHelper helper;
    public final HashMap     params;
    public final int         retries;

    public RetryCallback(RetryHelper helper, HashMap params, int retries) {
        this.helper = helper;
        this.params = params;
        this.retries = retries;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        Bus.getDefault().post(SubmitResult.createEmpty());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // RetryPolicy decides based on the exception and the number of retries already made.
        final boolean shouldRetry = RetryPolicy.shouldRetry(ex, RetryHelper.getRetryCount(helper));
        if (shouldRetry) {
            // The count is raised before the delay is computed, so the first retry waits 1000 ms
            // and the second 2000 ms.
            RetryHelper.incrementRetryCount(helper);
            Handler handler = RetryHelper.getHandler(helper);
            if (handler != null) {
                // 延迟随重试次数递增（秒）
                handler.postDelayed(new RetryRunnable(RetryCallback.this), RetryHelper.getRetryCount(helper) * 1000);
            }
        } else {
            // Removes pending retries and drops the Handler, so this helper schedules no further
            // attempts.
            RetryHelper.getHandler(helper).removeCallbacksAndMessages(null);
            RetryHelper.setHandler(helper, null);
        }
    }

    @Override
    public void onCancelled(Callback.CancelException cex) {
    }

    @Override
    public void onFinished() {
    }
}
