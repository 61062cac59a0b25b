package com.synono.pack;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK内使用的WebView，预先配置好常用设置
 */
public class SdkWebView extends WebView {

    public SdkWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setSdkWebChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    public void setSdkWebViewClient(WebViewClient client) {
        setWebViewClient(client);
    }
}
