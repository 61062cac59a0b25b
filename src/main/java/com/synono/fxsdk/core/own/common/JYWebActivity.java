/*
 * Shows a web page under a title bar. The launching Intent supplies the URL and an optional title
 * under the two extra keys. onCreate inflates the layout, binds the views, then creates a
 * WebPageView inside the container and loads the URL. Back navigation walks the page history
 * before closing, and a JavaScript bridge lets the page ask for toasts on the main thread.
 */
package com.synono.fxsdk.core.own.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.pack.DialogHelper;
import com.synono.pack.ResourceLookup;
import com.synono.pack.StringDecryptor;
import com.synono.pack.WebPageView;

public class JYWebActivity extends Activity {

    /**
     * The URL extra is read unconditionally in onCreate, while the title extra is used only when
     * present.
     */
    public static final String extraTitleKey =  StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
    public static final String extraUrlKey =    StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });


    public RelativeLayout      titleBar;
    public ImageButton         backButton;
    public TextView            titleView;
    public ImageButton         closeButton;
    public RelativeLayout      container;

    public WebPageView         webController;
    public Activity            activity;
    public String              url;
    public String              title;
    /**
     * Bound to the main looper so JsBridge can hand work from the WebView's JavaScript thread to
     * the UI thread; onDestroy clears it.
     */
    public Handler             mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the web controller, which is null after onDestroy.
        if(webController != null) {
            webController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and closes the activity only when no earlier
        // page exists.
        if (webController != null && webController.getWebView() != null && webController.getWebView().canGoBack()) {
            webController.getWebView().goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity     = this;
        url          = this.getIntent().getStringExtra(extraUrlKey);

        // The title is read before initViews runs because initViews applies it; without the extra
        // it stays null and the layout's own text remains.
        if (this.getIntent().hasExtra(extraTitleKey)) {
            title = this.getIntent().getStringExtra(extraTitleKey);
        }

        int resId = ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), activity);
        setContentView(resId);

        // initViews must run first, since initWebView adds the web view to the container that
        // initViews looks up.
        initViews();
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops toast runnables still queued by JsBridge so none runs after the activity is gone.
        if(mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if(webController != null) {
            webController.destroy();
            // Nulling the controller makes the null checks in onActivityResult and the back
            // handlers skip it.
            webController = null;
        }
    }

    public final void initViews() {
        titleBar     = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), activity));
        backButton   = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), activity));
        titleView    = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), activity));
        closeButton  = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), activity));
        container    = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), activity));

        // The back button starts hidden; its listener repeats onBackPressed's rule, going back in
        // history when possible and finishing otherwise.
        backButton.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webController != null && webController.getWebView()!= null && webController.getWebView().canGoBack()) {
                    webController.getWebView().goBack();
                } else {
                    JYWebActivity.this.finish();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JYWebActivity.this.finish();
            }
        });

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public final void initWebView() {
        webController = new WebPageView(activity, false);
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webController.getRootView(), webLayoutParams);
        // Methods annotated with JavascriptInterface on JsBridge become callable from page scripts
        // under the name given here.
        webController.getWebView().addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        webController.loadUrl(url);
    }

    public class JsBridge {
        public JsBridge() {}

        @JavascriptInterface
        public void showToast(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showToast(JYWebActivity.this, message);
                }
            });
        }
    }
}
