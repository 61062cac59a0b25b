/*
 * Sends a request with repeated attempts, keeping the retry count and a main-thread Handler in
 * each helper instance. start creates a fresh helper and sends the first request. After a failure,
 * RetryCallback posts a RetryRunnable on the Handler, which calls requestWith to resend the same
 * params on the same helper.
 */
package com.synono.pack;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RetryHelper {
    public int     retryCount = 0;
    // Handler放MainLooper 主线程中
    public Handler handler    = new Handler(Looper.getMainLooper());

    public static int getRetryCount(RetryHelper helper) {
        return helper.retryCount;
    }

    public static int incrementRetryCount(RetryHelper helper) {
        // Post-increment returns the count from before adding one. The shown caller ignores the
        // result.
        return helper.retryCount++;
    }

    public static Handler getHandler(RetryHelper helper) {
        return helper.handler;
    }

    public static Handler setHandler(RetryHelper helper, Handler handler) {
        helper.handler = handler;
        return handler;
    }

    /**
     * Each call starts a separate chain with its own count and Handler.
     */
    public static void start(final HashMap<String, String> params, final int milliseconds) {
        new RetryHelper().request(params, milliseconds);
    }

    public static void requestWith(RetryHelper helper, HashMap params, int milliseconds) {
        helper.request(params, milliseconds);
    }

    public final void request(final HashMap<String, String> params, final int milliseconds) {
        // Null or empty params end the chain instead of sending. Any later failure callback on
        // this helper then finds a null Handler and schedules nothing.
        if (params == null || params.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return;
        }
        String checkParts = params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        JsonInfoRequest json = new JsonInfoRequest(checkParts, params);
        // The milliseconds value travels through RetryCallback as retries and comes back unchanged
        // on each resend. The retry delay does not use it.
        AppProvider.getApiClient().send(json, new RetryCallback(this, params, milliseconds));
    }
}
