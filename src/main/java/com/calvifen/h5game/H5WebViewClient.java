/*
 * Request client for the game WebView. It serves a URL from WebUtil.CreateResponse when that
 * returns data and lets normal loading handle it otherwise. After each finished page it turns on
 * cookie acceptance, including third-party cookies.
 */
package com.calvifen.h5game;

import android.app.Activity;

import com.calvifen.tools.WebData;
import com.calvifen.tools.WebUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5WebViewClient extends WebViewClient {
    private final static String TAG = "H5WebViewClient";
    private Activity activity;
    H5WebViewClient(Activity activity) {
        this.activity = activity;
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebData webdata = WebUtil.CreateResponse(url);

        // A null result means WebUtil has nothing for this URL, so the request goes out through
        // the default loading path.
        if(webdata == null)
            return super.shouldInterceptRequest(view, url);

        // Served responses are always reported as 200 ok, with the file's mime type and headers.
        // The encoding is set only when the file carries one.
        WebResourceResponse webres = new WebResourceResponse();
        webres.setMimeType(webdata.file.getMimeType());

        if(webdata.file.Encoding != null)
            webres.setEncoding(webdata.file.Encoding);

        webres.setData(webdata.inputStream);
        webres.setStatusCodeAndReasonPhrase(200, "ok");
        webres.setResponseHeaders(webdata.file.Headers);
        return webres;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);


        // These cookie settings are applied again on every finished page, and they take effect for
        // requests made from then on.
        CookieManager cm = CookieManager.getInstance();
        // this (true) means Allow Third-party Cookies
        cm.setAcceptThirdPartyCookies(view, true);
        cm.setAcceptCookie(true);

        //得到 cookie
        cm.getCookie(url);
    }
}
