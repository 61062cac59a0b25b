/*
 * Callback that receives a priority, a tag and a message string.
 */
package com.synono.pack;

public interface OnResultListener {

    void onResult(int priority, String tag, String message);
}
