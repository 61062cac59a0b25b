package com.synono.pack;

public interface OnResultListener {

    void onResult(int code, String data, String error);
}
