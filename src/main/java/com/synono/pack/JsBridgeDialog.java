/*
 * Dialog that shows a web page in a partial-screen panel and exposes itself to the page's
 * JavaScript. createContentView inflates a layout looked up by name and keeps the close button,
 * web container and content views. prepareLayout needs the container and close views, so it relies
 * on createContentView having run. It sizes the window, puts a WebPageView in the container,
 * registers this dialog as a JavaScript interface and loads a URL built from UserInfo values.
 * dismiss closes the dialog and then destroys the web helper.
 */
package com.synono.pack;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class JsBridgeDialog extends BaseDialog<JsBridgeDialog> {
    public RelativeLayout closeView;
    public LinearLayout contentLayout;
    public RelativeLayout webContainer;
    public WebPageView webHelper;

    public JsBridgeDialog(Context context) {
        super(context, false);
    }

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.context), null);
        this.closeView = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.context));
        this.webContainer = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.context));
        this.contentLayout = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.context));
        return inflate;
    }

    @Override
    public void prepareLayout() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Orientation comes from the system Resources configuration. On a 2400x1080 landscape
        // screen the panel is 1440 px wide at the left edge. On a 1080x1920 portrait screen it is
        // 1152 px tall at the bottom, so it takes 60% of the long side either way.
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attributes.width = (int) (((double) point.x) * 0.6d);
            attributes.gravity = Gravity.LEFT;
        } else {
            attributes.height = (int) (((double) point.y) * 0.6d);
            attributes.gravity = Gravity.BOTTOM;
        }
        attributes.dimAmount = 0.5f;
        getWindow().setAttributes(attributes);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.webHelper = new WebPageView(this.context);
        this.webContainer.addView(this.webHelper.getRootView(), layoutParams);
        // The page starts at 200% zoom. Wide viewport and overview mode are off, so the WebView
        // does not zoom the page out to fit its layout width.
        this.webHelper.getWebView().setInitialScale(200);
        this.webHelper.getWebView().getSettings().setUseWideViewPort(false);
        this.webHelper.getWebView().getSettings().setLoadWithOverviewMode(false);
        // The interface is added before loadUrl so the object is present when that page loads.
        // Only methods marked @JavascriptInterface, here getAppKey, can be called from the page.
        this.webHelper.getWebView().addJavascriptInterface(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        this.webHelper.getWebView().getSettings().setJavaScriptEnabled(true);
        // The URL joins the third option URL with the config app key, app id, device network and
        // cacheB values, each preceded by a fixed StringDecryptor string.
        this.webHelper.loadUrl(UserInfo.getThirdOptionUrl() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getConfigAppKey() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getAppId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getDeviceNetwork() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getCacheB());
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsBridgeDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the web helper built in prepareLayout once the dialog has closed.
        this.webHelper.destroy();
    }

    @JavascriptInterface
    public String getAppKey() {
        // The page's JavaScript calls this on a WebView background thread. UserInfo.getAppKey is a
        // separate getter from the config app key placed in the URL.
        return UserInfo.getAppKey();
    }
}
