/*
 * Non-cancelable dialog that hosts a WebPageView in a container from the inflated layout and loads
 * one of two addresses chosen by loadOnline. The dialog is its own click listener: the confirm
 * area and confirm button both dismiss and call onConfirm, and the cancel button dismisses and
 * calls onCancel. dismiss also destroys the web view, so a closed dialog cannot be shown again
 * with a working page.
 */
package com.synono.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * 内嵌Web弹窗
 *
 */
public class WebDialog extends BaseDialog<WebDialog> implements View.OnClickListener {

    public ActionListener listener;
    /**
     * true loads the string returned by UserInfo.getDeviceId(), false the one from
     * UserInfo.getSessionCode().
     */
    public boolean loadOnline;

    public RelativeLayout webContainer;
    public WebPageView webView;
    public RelativeLayout confirmLayout;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * Main-looper handler, used only for the delayed page load when the web view is not ready.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public WebDialog(Activity context, boolean loadOnline, ActionListener listener) {
        super(context, false);
        this.loadOnline = loadOnline;
        this.listener = listener;
    }

    @Override
    public View createContentView() {
        /* 加载并解析页面布局 */
        View contentView = LayoutInflater.from(context).inflate(ResourceLookup
                .getLayoutId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), context), null);
        /* 加载子布局 */
        webContainer = contentView.findViewById(
                ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), context));
        confirmLayout = contentView.findViewById(
                ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), context));
        confirmButton = contentView.findViewById(
                ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), context));
        cancelButton = contentView.findViewById(
                ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), context));
        /* 添加Web浏览器 */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is built here, so it exists before prepareLayout runs; its root view fills
        // the container through MATCH_PARENT in both directions.
        webView = new WebPageView(context);
        webContainer.addView(webView.getRootView(), params);
        /* 将页面布局返回 */
        return contentView;
    }

    @Override
    public void prepareLayout() {
        /* 设置不可取消 */
        setCanceledOnTouchOutside(false);
        // With cancel and outside touch disabled, the three click targets below are the only ways
        // out.
        setCancelable(false);
        /* 设置点击事件 */
        confirmLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        /* 加载网页 */
        if (webView != null) {
            /* 设置初始缩放比例为200% */
            webView.getWebView().setInitialScale(200);
            // With wide viewport and overview mode off, the page keeps the 200 percent initial
            // scale instead of being zoomed out to fit the screen width.
            webView.getWebView().getSettings().setUseWideViewPort(false);
            webView.getWebView().getSettings().setLoadWithOverviewMode(false);
            /* 加载网页 */
            if (loadOnline) {
                webView.loadUrl(UserInfo.getDeviceId());
            } else {
                webView.loadUrl(UserInfo.getSessionCode());
            }
        } else {
            /* 延时加载网页 */
            handler.postDelayed(new Runnable() {
                // Taken only when the web view did not exist yet; the same setup and load are
                // retried once, one second later, on the main thread.
                @Override
                public void run() {
                    /* 设置初始缩放比例为200% */
                    webView.getWebView().setInitialScale(200);
                    webView.getWebView().getSettings().setUseWideViewPort(false);
                    webView.getWebView().getSettings().setLoadWithOverviewMode(false);
                    /* 加载网页 */
                    if (loadOnline) {
                        webView.loadUrl(UserInfo.getDeviceId());
                    } else {
                        webView.loadUrl(UserInfo.getSessionCode());
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void dismiss() {
        /* 结束对话框 */
        super.dismiss();
        /* 释放Web浏览器 */
        webView.destroy();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; dismiss runs before the listener, so the listener sees a closed
        // dialog and a destroyed web view.
        if (v.getId() == confirmLayout.getId()) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == confirmButton.getId()) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == cancelButton.getId()) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Exactly one method is called per click, and only when a listener was supplied.
     */
    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }
}
