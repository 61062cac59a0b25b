/*
 * Hosts the game page in an X5 WebView. initView inflates activity_h5, attaches the request and
 * chrome clients and the H5Javascript bridge, then lets BaseH5Activity finish setup. loadGame and
 * sendJS let the base class act first, then push the URL or a JavaScript call into that same
 * WebView.
 */
package com.calvifen.h5game;

import android.view.View;

import com.calvifen.tools.ResUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;


public class H5Activity extends BaseH5Activity {
    private final String TAG = "MainActivity";
    public H5WebView h5WebView;
    private WebViewClient h5WebViewClient = new H5WebViewClient(H5Activity.this);
    private WebChromeClient h5WebChromeClient = new H5WebChromeClient(this);

    public H5Activity(String posID,String withStatusBar) {

    }

    public H5Activity() {
    }


    //添加登录按钮
    public void addLoginButtonListener()  {

        // imgLogin is a field inherited from BaseH5Activity, and the activity itself is the click
        // listener, so taps are handled by its onClick.
        imgLogin = findViewById(ResUtil.getId("loginButtonImage"));
        imgLogin.setVisibility(View.VISIBLE);

        imgLogin.setOnClickListener(H5Activity.this);
    }


    //初始化布局
    @Override
    protected void initView() {

        main = H5Activity.this;

        // The layout must be set before findViewById, or mainX5WebView is not found and h5WebView
        // stays null.
        setContentView(ResUtil.getLayout("activity_h5"));
        h5WebView = findViewById(ResUtil.getId("mainX5WebView"));

            h5WebView.setWebViewClient(h5WebViewClient);
            h5WebView.setWebChromeClient(h5WebChromeClient);

        H5Javascript h5Javascript = new H5Javascript(this);
        // Page scripts reach H5Javascript through the global name "calvifen".
        h5WebView.addJavascriptInterface(h5Javascript, "calvifen");

        //调用到BaseH5Activity
        super.initView();
    }

    //加载游戏
    @Override
    public void loadGame(String url) {
        super.loadGame(url);
        h5WebView.loadUrl(url);
    }

    @Override
    public void sendJS(String funName,String json){
        super.sendJS(funName,json);
        // For example, funName "onLogin" and json {"a":1} produce javascript:onLogin({"a":1}). The
        // json is inserted unescaped, so it must already be a valid script expression, and any %
        // in funName is read as a format specifier.
        String preUrl = "javascript:" + funName + "(%s)";
        String tempUrl = String.format(preUrl, json);
        h5WebView.loadUrl(tempUrl);
    }

}
