package com.calvifen.h5game;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class H5WebView extends WebView {

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the game page and its calvifen bridge need scripts and local storage
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
