/*
 * Reports an operation's outcome: a data string, or an error code and message.
 */
package com.synono.fxsdk.core.api.callback;

public interface JYCallback {

    void onSuccess(String data);

    void onFail(int errorCode, String errorMsg);

}
