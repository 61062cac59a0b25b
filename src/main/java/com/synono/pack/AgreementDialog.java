/*
 * Shows a web page inside a cancelable dialog sized to 60% of the screen, and lets that page call
 * back into Java. createContentView inflates the layout and finds the container. prepareLayout
 * then sizes the window, adds a WebPageView into that container, enables JavaScript, installs the
 * URL routing client, registers this dialog as a JavaScript interface, and loads either the stored
 * second-option URL or a built-in one. The page can close the dialog, read user values from
 * UserInfo and copy the service number.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * 1.AgreementDialog Web展示相关弹框，具体处理见子view
 */
public class AgreementDialog extends BaseDialog<AgreementDialog> {

    /**
     * Host for the web view; it is set in createContentView and filled in prepareLayout, so
     * createContentView must have run first or addView fails on a null reference.
     */
    public RelativeLayout rlContainer;
    /**
     * Created only in prepareLayout and null before that, which is why onBackPressed checks it.
     */
    public WebPageView mWebPageView;

    public AgreementDialog(Context context, String title, String content, String positiveButtonText, String shortPositiveText, String negativeButtonText) {
        super(context, false);
    }

    @Override
    public View createContentView() {
        // The layout and the container ID are looked up by name at runtime through ResourceLookup,
        // not through generated R constants.
        View contentView = LayoutInflater.from(context)
                .inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        context), null);

        rlContainer = contentView.findViewById(
                ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        return contentView;
    }

    @Override
    public void prepareLayout() {
        // Both the back key and a tap outside the window close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //根据屏幕方向设置大小
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Point screenSize = new Point();
        display.getSize(screenSize);
        //<========================设置屏幕，宽松比例大小
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = (int) (((double) screenSize.x) * 0.6);
            layoutParams.gravity = Gravity.LEFT;
        } else {
            layoutParams.height = (int) (((double) screenSize.y) * 0.6);
            layoutParams.gravity = Gravity.BOTTOM;
        }
        // Dims the content behind the dialog by half.
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mWebPageView = new WebPageView(context);
        rlContainer.addView(mWebPageView.getRootView(), rlParams);
        // JavaScript must be on for the page to call the @JavascriptInterface methods below.
        mWebPageView.getWebView().getSettings().setJavaScriptEnabled(true);

        mWebPageView.getWebView().setSdkWebViewClient(new UrlWebViewClient(
                context,
                new UrlWebViewClient.PageListener() {
                    @Override
                    public void onUrlLoading(WebView webView, String url) {
                        // 本页域名内的页面在此打开，其他域名的页面交给系统浏览器，不在带接口的WebView中加载
                        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                            webView.loadUrl(url);
                        } else if (UrlWebViewClient.canHandleIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }

                    @Override
                    public void onPageStarted(WebView webView, String url) {

                    }

                    @Override
                    public void onReceivedError(WebView webView, String description, String failingUrl) {
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {

                    }
                }) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. That happens when
                // the parent client claims the URL or when the link's host differs from the
                // current page's host; same-host links fall through to default loading.
                return super.shouldOverrideUrlLoading(view, url)
                        || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost());
            }
        });

        // Exposes this dialog's @JavascriptInterface methods to page scripts under the given name;
        // public methods without that annotation stay unreachable from the page.
        mWebPageView.getWebView().addJavascriptInterface(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The close listener dismisses the dialog when the WebPageView reports a close.
        mWebPageView.show(new WebPageView.OnCloseListener() {
            @Override
            public void onClose() {
                AgreementDialog.this.dismiss();
            }
        });
        // A stored second-option URL takes precedence; the built-in address is used only when that
        // value is null or empty.
        if (TextUtils.isEmpty(UserInfo.getSecondOptionUrl())) {
            mWebPageView.getWebView().loadUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            mWebPageView.getWebView().loadUrl(UserInfo.getSecondOptionUrl());
        }
    }

    /**
     * Called from page script on a non-UI thread, so the dismiss is posted to the UI thread. This
     * method and serviceNumberCopy require the context to be an Activity, or the cast throws
     * ClassCastException.
     */
    @JavascriptInterface
    public void dialogDismiss() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgreementDialog.this.dismiss();
            }
        });
    }

    @JavascriptInterface
    public String agreementUrl() {
        // Gives the page the device ID held in UserInfo.
        return UserInfo.getDeviceId();
    }

    @JavascriptInterface
    public String getAppKey() {
        return UserInfo.getAppKey();
    }

    @JavascriptInterface
    public String serviceNumber() {

        return UserInfo.getServiceNumber();
    }

    @JavascriptInterface
    public void serviceNumberCopy() {
        // Copies the service number to the clipboard on the calling thread. It then shows a toast
        // and passes the same number to SignUtils.openUrl on the UI thread.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clipData = ClipData.newPlainText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getServiceNumber());
        clipboardManager.setPrimaryClip(clipData);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                SignUtils.openUrl(context, UserInfo.getServiceNumber());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first. It closes the dialog only when there is
        // nothing to go back to or the web view was never created.
        if (mWebPageView != null && mWebPageView.getWebView() != null && mWebPageView.getWebView().canGoBack()) {
            mWebPageView.getWebView().goBack();
        } else {
            dismiss();
        }
    }

    public AgreementDialog(Context context) {
        super(context, false);
    }
}
