/*
 * Listener given a payment's final state code and a text description.
 */
package com.synono.fxsdk.core.api.callback;

public interface JYPayCallback {
    void onFinish(int payState, String payDesc);
}
