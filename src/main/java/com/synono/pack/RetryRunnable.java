/*
 * Runnable posted on the helper's Handler that resends the callback's params on the same helper,
 * continuing its retry chain.
 */
package com.synono.pack;

public class RetryRunnable implements Runnable {
        public final RetryCallback callback;

        public RetryRunnable(RetryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            RetryHelper.requestWith(callback.helper, callback.params, callback.retries);
        }
}
