package com.calvifen.h5game;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;

public class H5WebChromeClient extends WebChromeClient {
    private Activity activity;

    H5WebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
