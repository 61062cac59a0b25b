/*
 * Builds a web page panel from an inflated layout and adds an SdkWebView into its container. The
 * layout holds a container, an error layout, a progress layout with a message and action button,
 * and a loading indicator. Both constructors call initViews and then initWebView; initWebView adds
 * the web view to containerLayout, which initViews sets, so this order is required. Callbacks from
 * the chrome and page clients show or hide the error and progress layouts and forward events to an
 * optional WebStatusListener. show() changes the action button from reload to close. isUrlAllowed
 * checks hosts against an optional whitelist, and destroy releases the web view.
 */
package com.synono.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.view.loading.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * @description Web页面视图
 */
public class WebPageView {

    public Context context;
    public RelativeLayout containerLayout;
    public SdkWebView webView;
    public View rootView;
    public FileChooserClient chromeClient;
    public UrlWebViewClient webViewClient;
    public WebStatusListener statusListener;
    public OnCloseListener actionListener;
    public RelativeLayout errorLayout;
    public AVLoadingIndicatorView loadingView;
    public RelativeLayout progressLayout;
    public Button actionButton;
    public TextView messageView;
    /**
     * Read only inside initViews, so it takes effect only through the two-argument constructor,
     * which sets it before inflation.
     */
    public boolean backgroundEnabled = false;
    /**
     * When null or empty, isUrlAllowed accepts every URL.
     */
    public ArrayList<String> urlWhitelist;

    public interface WebStatusListener {
        void onReceivedTitle();

        void onPageFinished();

        void onPageStarted();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public WebPageView(Context context) {
        this.context = context;
        initViews();
        initWebView();
    }

    public WebPageView(Context context, boolean backgroundEnabled) {
        this.context = context;
        this.backgroundEnabled = backgroundEnabled;
        initViews();
        initWebView();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        containerLayout = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        errorLayout = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        loadingView = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        progressLayout = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        actionButton = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        messageView = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));


        if (backgroundEnabled) {
            containerLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
        // Starting state: the progress and error layouts are hidden, the container is visible, and
        // the loading indicator is running.
        progressLayout.setVisibility(View.GONE);
        loadingView.show();
        errorLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        // 给重试按钮添加点击事件
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView is null after destroy(), so a click at that point does nothing.
                if (webView != null) {
                    webView.reload();
                    containerLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化Web视图
     */
    public final void initWebView() {
        webView = new SdkWebView(context);
        chromeClient = new FileChooserClient(context, new FileChooserClient.ChromeEventListener() {
            @Override
            public void onIconReceived(WebView view, Bitmap icon) {

            }

            @Override
            public void onProgressUpdate(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and only the final value hides the error layout.
                if (newProgress == 100) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFocused(WebView view) {

            }

            @Override
            public void onTitleUpdate(WebView view, String title) {
                if (statusListener != null) {
                    statusListener.onReceivedTitle();
                }
            }
        });
        webViewClient = new UrlWebViewClient(context, new UrlWebViewClient.PageListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
                if (statusListener != null) {
                    statusListener.onPageStarted();
                }
                // errorLayout is made visible at every page start. It is hidden again in
                // onPageFinished and when progress reaches 100.
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUrlLoading(final WebView view, String url) {
                // Reverses what onReceivedError does: the web view is shown again and the progress
                // layout is hidden.
                view.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (statusListener != null) {
                    statusListener.onPageFinished();
                }
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
                // Only failures whose URL contains one of three decoded substrings replace the web
                // view with the progress layout. Any other error leaves the views unchanged.
                if (failingUrl.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || failingUrl.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || failingUrl.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    progressLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        });
        webView.setSdkWebChromeClient(chromeClient);
        webView.setSdkWebViewClient(webViewClient);
        // The web view fills the whole container in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(webView, layoutParams);
    }


    /**
     * 设置状态监听器
     */
    public void setStatusListener(WebStatusListener statusListener) {
        this.statusListener = statusListener;
    }


    /**
     * 配置按钮文字与点击回调
     *
     * @param actionListener 关闭监听器
     */
    public void show(OnCloseListener actionListener) {
        // Passing null text makes the two-argument show fall back to the default string resource.
        show(actionListener, null);
    }

    /**
     * 配置按钮文字与点击回调
     *
     * @param actionListener 关闭监听器
     * @param actionText     按钮文字，为空时使用默认文字
     */
    public void show(OnCloseListener actionListener, String actionText) {
        this.actionListener = actionListener;
        progressLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        messageView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        if (TextUtils.isEmpty(actionText)) {
            // Uses setText(int): the default label is a string resource whose id is looked up by
            // name.
            actionButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        } else {
            actionButton.setText(actionText);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the button is clicked, so calling show() again
                // with another listener takes effect for later clicks.
                WebPageView.this.actionListener.onClose();
            }
        });
    }


    /**
     * 加载URL
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Null or empty URLs are ignored. Cookie settings are applied after the load is
            // issued. On API 21 and up, third-party cookies are enabled for this web view only;
            // below that, cookies are accepted through the global CookieManager.
            webView.loadUrl(url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
        }
    }

    /**
     * 获取根视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 获取WebView实例
     */
    public SdkWebView getWebView() {
        return webView;
    }

    /**
     * 处理Activity结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            // Every activity result is passed on unfiltered; any check on requestCode is left to
            // handleActivityResult.
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 销毁视图，释放资源
     */
    public void destroy() {
        if (webView != null) {
            // The view is detached from the container before it is destroyed. Clearing the field
            // makes the retry button and any second destroy() skip it, and getWebView returns null
            // from then on.
            containerLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setUrlWhitelist(ArrayList<String> urlWhitelist) {
        this.urlWhitelist = urlWhitelist;
    }

    // 白名单为空或url为空时放行，否则url的域名需为白名单中某一项（域名或网址）的域名或其子域名
    public final boolean isUrlAllowed(String url) {
        try {
            if (urlWhitelist != null && !urlWhitelist.isEmpty()) {
                if (TextUtils.isEmpty(url)) {
                    // With a non-empty whitelist, an empty URL is still allowed.
                    return true;
                }
                String host = Uri.parse(url).getHost();
                for (String allowedUrl : urlWhitelist) {
                    // An entry that parses without a host, such as a bare "example.com" with no
                    // scheme, is used as the host string itself.
                    String allowedHost = Uri.parse(allowedUrl).getHost() != null ? Uri.parse(allowedUrl).getHost() : allowedUrl;
                    if (host != null && (host.equals(allowedHost) || host.endsWith("." + allowedHost))) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while parsing causes the URL to be denied.
            return false;
        }
    }
}
