/*
 * Shows a URL in a dialog that hosts a WebPageView under a title bar whose back button walks web
 * history before closing. createContentView finds the views, then prepareLayout builds the web
 * view, wires the buttons and reports dismissal through FinishCallback. Page script reaches the
 * dialog through JsBridge, whose calls are reposted to mainHandler. Activity results arrive over
 * the Bus the dialog joins on construction, and dismiss clears pending posts, destroys the web
 * view and leaves the Bus.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

public class NoticeWebDialog extends BaseDialog<NoticeWebDialog> {

    public RelativeLayout titleBar;
    public ImageButton backButton;
    public Button confirmButton;
    public TextView titleText;
    public ImageButton closeButton;
    public RelativeLayout webContainer;

    /**
     * Created in initWebView and nulled in dismiss; the back button, dismiss and onWebEvent check
     * it for null, so later calls skip it.
     */
    public WebPageView webController;
    /**
     * Set through setPageListener; when it is null, initWebView installs a listener that dismisses
     * the dialog, and extraData is not passed.
     */
    public WebPageView.OnCloseListener pageListener;
    public String url;
    public FinishCallback finishCallback;
    public Activity activity;
    /**
     * Read once in prepareLayout; the three-argument constructor leaves it true.
     */
    public boolean cancelable = true;

    public String extraData = null;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registers with the Bus at once, so ActivityResultEvent reaches this instance until dismiss
     * unregisters it.
     */
    public NoticeWebDialog(Activity client, String url, FinishCallback finishCallback) {
        super(client, false);
        this.url = url;
        this.activity = client;
        this.finishCallback = finishCallback;
        Bus.getDefault().register(this);
    }

    public NoticeWebDialog(Activity client, String url, boolean cancelable, FinishCallback finishCallback) {
        super(client, false);
        this.url = url;
        this.activity = client;
        this.cancelable = cancelable;
        this.finishCallback = finishCallback;
        Bus.getDefault().register(this);
    }

    @Override
    public void prepareLayout() {
        initWebView();
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With history present the button navigates back: after two link clicks, two
                // presses return to the first page and a third dismisses.
                if (webController != null && webController.getWebView() != null && webController.getWebView().canGoBack()) {
                    webController.getWebView().goBack();
                } else {
                    dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires whichever path closed the dialog (buttons, bridge, back key or the page's close
        // listener) and calls finishCallback when one was given.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               if (finishCallback != null) {
                   finishCallback.onFinish();
               }
            }
        });
    }

    /**
     * Fills webContainer with the page view and adds the JsBridge before loadUrl, so the bridge is
     * present for the loaded page. setPageListener must be called before this runs for its
     * listener to be used.
     */
    public final void initWebView() {
        webController = new WebPageView(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webController.getRootView(), params);
        webController.getWebView().addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        if (pageListener != null) {
            webController.show(pageListener, extraData);
        } else {
            webController.show(new WebPageView.OnCloseListener() {
                @Override
                public void onClose() {
                    dismiss();
                }
            });
        }
        webController.loadUrl(url);
    }

    /**
     * Drops queued bridge posts so none act on the closed dialog, then destroys the web view and
     * leaves the Bus so no more activity results arrive.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (webController != null) {
            webController.destroy();
            webController = null;
        }
        Bus.getDefault().unregister(this);
    }

    public void setPageListener(WebPageView.OnCloseListener listener, String content) {
        pageListener = listener;
        extraData = content;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity), null);
        titleBar = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        backButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), activity));
        confirmButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), activity));
        titleText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), activity));
        closeButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        webContainer = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        return view;
    }

    /**
     * Delivered on the main thread; forwards the result to the web view and is ignored once
     * dismiss has nulled it.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onWebEvent(ActivityResultEvent event) {
        if (webController != null) {
            webController.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    /**
     * WebView calls JavascriptInterface methods on its own thread rather than the UI thread, so
     * each method posts its work to mainHandler before touching the dialog or its views.
     */
    public class JsBridge {

        @JavascriptInterface
        public void close() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void exitGame() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Sends an empty ExitResult on the Bus; this method does not dismiss the
                    // dialog.
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void showTitle(final String title) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.VISIBLE);
                    // A null or empty title only shows the bar and keeps the existing text.
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setCancelable(final boolean cancelable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Qualified because an unqualified call would resolve to this bridge method
                    // itself; it changes the dialog's back-key behaviour but not the cancelable
                    // field.
                    NoticeWebDialog.this.setCancelable(cancelable);
                }
            });
        }
    }

    public interface FinishCallback {
        void onFinish();
    }
}
