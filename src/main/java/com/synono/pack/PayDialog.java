/*
 * Shows a payment dialog for one order, lets the user pick one of two payment options, and carries
 * the payment through to a result posted on the event Bus. prepareLayout parses the order string
 * into params and fetches the option list. The submit button calls queryPayStatus, which gets pay
 * data from the server and either starts an external activity (openPayIntent) or loads a page into
 * the embedded WebView (loadPayUrl), where PayWebViewClient hands URLs to PayTask's interceptor.
 * Both paths lead to pollOrderStatus, reached through onPayEvent or the interceptor callback. The
 * success, cancel, failure and close paths post a PayDialogResult and call dismiss, which clears
 * queued Runnables and leaves the Bus the constructor joined.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.synono.fxsdk.core.sdk.ads.JYAds;
import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends BaseDialog<PayDialog> {
    /**
     * Request code that openPayIntent passes to startActivityForResult; onPayEvent reacts only to
     * ActivityResultEvents carrying this same value, so both uses must stay in step.
     */
    public static final int payRequestCode = 1992;
    public RelativeLayout confirmLayout;
    public TextView titleView;
    public TextView amountView;
    public RelativeLayout optionOneLayout;
    public RelativeLayout optionTwoLayout;
    public ImageView optionOneIcon;
    public ImageView optionTwoIcon;
    public Button submitButton;
    public Activity activity;
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Raw order string from the constructor; prepareLayout turns it into params through
     * DeviceParams.parseParams.
     */
    public String orderInfo = null;
    public Map<String, String> params = null;
    /**
     * Payment options returned by requestOrderInfo; stays null until that request succeeds and
     * parses, and queryPayStatus indexes it with selectedOption.
     */
    public JSONArray orderList = null;
    /**
     * Index into orderList: 0 for the first option layout, 1 for the second; it also chooses the
     * label reportPayEvent sends.
     */
    public int selectedOption = 0;
    public String title;
    public String amount;
    /**
     * Limits automatic re-polling to one retry per submit: submit clears it, the first non-success
     * poll sets it and schedules a retry, and a non-success while it is set saves a record
     * instead.
     */
    public boolean pollLocked = false;
    public LinearLayout loadingLayout;
    public WebView webView;

    public static final String intentPayPackageName = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String webPayPackageName = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    /**
     * Static, so this guard is shared by every PayDialog in the process; prepareLayout clears it
     * so a new dialog never starts blocked.
     */
    public static boolean payInProgress = false;

    /**
     * Writes take the class lock; the submit handler sets the flag and a delayed Runnable clears
     * it 2000 ms later.
     */
    public static synchronized void setPayInProgress(boolean value) {
        payInProgress = value;

    }

    public static boolean isPayInProgress() {
        return payInProgress;
    }


    /**
     * Registers on the Bus so onPayEvent can receive activity results; dismiss unregisters, so
     * each dialog leaves the Bus only when dismissed.
     */
    public PayDialog(Activity activity, String data) {
        super(activity, false);
        this.activity = activity;
        this.orderInfo = data;
        Bus.getDefault().register(this);
    }

    /**
     * Offers each navigation in the pay page to PayTask's URL interceptor, whose callback turns
     * the payment result code into a cancel, a failure or a status poll.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            PayTask aliPay = new PayTask(activity);
            final String url = request.getUrl().toString();
            boolean isIntercepted = aliPay.payInterceptorWithUrl(url,
                    true, new H5PayCallback() {

                        @Override
                        public void onPayResult(H5PayResultModel result) {
                            // The first code compared ends handling with no action; of the rest,
                            // three codes cancel, one fails, and two matched codes plus any
                            // unknown code schedule a status poll, so an unrecognised result is
                            // checked with the server rather than treated as a failure.
                            final String resultCode = result.getResultCode();
                            if (!StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                    onPayCancel();
                                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                    onPayCancel();
                                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                    onPayFailed();
                                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                    onPayCancel();
                                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                    schedulePoll();
                                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(resultCode)) {
                                    schedulePoll();
                                } else {
                                    schedulePoll();
                                }
                            }
                        }
                    });

            // An intercepted URL falls through to the default WebViewClient behaviour, which
            // returns false and lets the WebView load it itself.
            if (isIntercepted) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            // 未被拦截时在主线程重新加载该地址
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(url);
                }
            });
            // Returning true tells the WebView not to handle this navigation itself, so only the
            // posted load runs.
            return true;
        }


    }

    @Override
    public View createContentView() {
        // Layout and view ids are resolved by name at runtime through ResourceLookup; each name
        // must exist in the inflated layout, since prepareLayout uses every field without null
        // checks.
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        confirmLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        titleView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        amountView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        optionOneLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        optionTwoLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        optionOneIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        optionTwoIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        submitButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        loadingLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        webView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return view;
    }

    @Override
    public void prepareLayout() {
        // Back and outside touches cannot close the dialog; the user's only way out is the
        // confirmation behind confirmLayout.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Clears the static flag in case an earlier dialog left it set.
        setPayInProgress(false);
        // The loading layout shows and the WebView stays hidden until loadPayUrl makes the WebView
        // visible.
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        // params feeds every request below; the title is URL-decoded for display, while the amount
        // is used as given and appended after a string resource in amountView.
        params = DeviceParams.parseParams(orderInfo);
        title = URLDecoder.decode(params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        amount = params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Runs asynchronously; the rest of the UI is filled in at once, and orderList becomes
        // usable only after this request returns.
        requestOrderInfo();
        // The initial icons mark the first option as chosen, matching selectedOption's default of
        // 0.
        optionOneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        optionTwoIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        titleView.setText(title);
        amountView.setText(activity.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity)) + amount);
        confirmLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for confirmation; confirming posts result code 105, the same code
                // onPayFailed posts, and dismisses, while cancelling leaves the dialog open.
                DialogHelper.showDialog(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Bus.getDefault().post(PayDialogResult.ofCode(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // 忽略
                    }
                });
            }
        });

        optionOneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both icons are swapped so only one option looks chosen, then the index is
                // recorded.
                optionOneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                optionTwoIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                selectedOption = 0;
            }
        });
        optionTwoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optionTwoIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                optionOneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                selectedOption = 1;
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Debounce: a second tap within 2000 ms of an accepted one only shows a toast.
                if (!isPayInProgress()) {
                    setPayInProgress(true);
                    // Each accepted tap starts a new server query for the option at
                    // selectedOption.
                    queryPayStatus();

                    // Reset so the polling after this payment gets its single retry again.
                    pollLocked = false;
                    // 两秒后解除防重复点击
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setPayInProgress(false);
                        }
                    }, 2000);
                } else {
                    DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * Fetches payment options for params with PayOptionsRequest; the response data must be a JSON
     * array, which is stored in orderList. A parse failure or a request error only shows a toast
     * and leaves orderList as it was.
     */
    public final void requestOrderInfo() {
        PayOptionsRequest request = new PayOptionsRequest(params);
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                try {
                    orderList = new JSONArray(result.data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCancelled(Callback.CancelException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Used when polling fails through a network error or an unparsable response: shows a toast,
     * posts code 108 and dismisses.
     */
    public final void cancelAndDismiss() {
        DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Bus.getDefault().post(PayDialogResult.ofCode(108, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        dismiss();
    }

    /**
     * Posts to uiHandler because it is called from PayTask's interceptor callback, so the Bus post
     * of code 104, the toast and dismiss all run on the main thread.
     */
    public final void onPayCancel() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Bus.getDefault().post(PayDialogResult.ofCode(104, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                dismiss();
            }
        });
    }

    /**
     * Same main-thread hop as onPayCancel, but posts result code 105.
     */
    public final void onPayFailed() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Bus.getDefault().post(PayDialogResult.ofCode(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                dismiss();
            }
        });
    }

    /**
     * Takes the orderList entry at selectedOption, sends two of its string fields with params in a
     * PayInfoRequest, and branches on the pay string returned. A missing field or an out-of-range
     * index throws JSONException, which is only printed, so no request is sent.
     */
    public final void queryPayStatus() {
        try {
            JSONObject entry = orderList.getJSONObject(selectedOption);
            PayInfoRequest request = new PayInfoRequest(params, entry.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), entry.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data);
                        final String orderInfo = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        // A pay string starting with this prefix goes to an external activity; any
                        // other string is loaded as a URL in the WebView.
                        if (orderInfo.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                            openPayIntent(orderInfo);
                        } else {
                            loadPayUrl(orderInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onCancelled(Callback.CancelException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves to the main thread before polling, since its callers run inside the interceptor
     * callback.
     */
    public final void schedulePoll() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                pollOrderStatus();
            }
        });
    }

    /**
     * Success path: reports the payment to JYAds with the label for the chosen option, shows a
     * toast, posts PayDialogResult.ofData and dismisses.
     */
    public final void reportPayEvent() {
        // The timestamp is only a fallback, kept if reading the id from params throws.
        String orderId = String.valueOf(System.currentTimeMillis());
        try {
            orderId = params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectedOption == 0) {
            JYAds.getInstance().onEvPay(activity, orderId, title, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), amount);
        } else {
            JYAds.getInstance().onEvPay(activity, orderId, title, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), amount);
        }
        DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Bus.getDefault().post(PayDialogResult.ofData(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        dismiss();
    }

    /**
     * Asks the server for the order status through UrlParamsRequest. If a field equals the success
     * value, reportPayEvent finishes the flow; otherwise the first non-success retries after 1000
     * ms and a later one saves a pending record through reportPayInfo, leaving the dialog open.
     * Request errors and bad JSON end in cancelAndDismiss.
     */
    public final void pollOrderStatus() {

        UrlParamsRequest request = new UrlParamsRequest(params);
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.data);
                    if (jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        reportPayEvent();
                    } else {
                        // Example: submit sets pollLocked to false; poll 1 is not paid, so it is
                        // set to true and a retry runs after 1 s; poll 2 is not paid, so
                        // reportPayInfo runs and a toast shows, with no third automatic poll.
                        if (!pollLocked) {
                            pollLocked = true;
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pollOrderStatus();
                                }
                            }, 1000);
                        } else {
                            reportPayInfo();
                            DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelAndDismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                cancelAndDismiss();
            }

            @Override
            public void onCancelled(Callback.CancelException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Saves a snapshot of the order through UserInfo.savePayRecord: two params values,
     * selectedOption, title, amount and a constant 0. A JSON error is printed and nothing is
     * saved.
     */
    public final void reportPayInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), selectedOption);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), amount);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            UserInfo.savePayRecord(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early with a toast when the package named by intentPayPackageName is not installed,
     * leaving the dialog open. Otherwise it configures WebSettings, installs PayWebViewClient so
     * navigations from the page reach the interceptor, makes the WebView visible and loads payUrl.
     */
    public final void loadPayUrl(String payUrl) {
        try {
            if (!isPackageInstalled(context, intentPayPackageName)) {
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            dismiss();
        }
        webView.setWebViewClient(new PayWebViewClient());
        WebSettings seting = webView.getSettings();
        seting.setJavaScriptEnabled(true);//设置webview支持javascript解析
        seting.setJavaScriptCanOpenWindowsAutomatically(true); // 支持打开新窗口
        seting.setAllowFileAccess(false); //禁止访问文件
        seting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        seting.setSupportZoom(false);
        seting.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        seting.setDisplayZoomControls(false); //隐藏原生的缩放控件
        seting.setUseWideViewPort(true);
        seting.setSupportMultipleWindows(true);  // 多窗口
        seting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        seting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        seting.setAppCacheEnabled(true);
        seting.setDatabaseEnabled(true);
        seting.setDomStorageEnabled(true);
        seting.setGeolocationEnabled(true);
        seting.setAppCacheMaxSize(Long.MAX_VALUE);
        seting.setCacheMode(WebSettings.LOAD_DEFAULT); // 支持缓存
        seting.setAppCacheEnabled(true);
        seting.setAppCacheMaxSize(Long.MAX_VALUE);
        // 定位
        seting.setGeolocationEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 兼容模式
        }
        seting.setUseWideViewPort(true);
        seting.setLoadWithOverviewMode(true);
        seting.setUseWideViewPort(true);
        seting.setLoadWithOverviewMode(true);
        // A transparent background lets the dialog's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(payUrl);
    }

    /**
     * Builds an intent from a fixed action and the parsed URI, and starts it with payRequestCode
     * when webPayPackageName is installed; otherwise it only shows a toast. Any exception while
     * parsing or starting shows a toast and dismisses. The result returns as an
     * ActivityResultEvent handled by onPayEvent.
     */
    public final void openPayIntent(String payUri) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(payUri);
            intent.setData(parse);
            if (isPackageInstalled(context, webPayPackageName)) {
                activity.startActivityForResult(intent, payRequestCode);
            } else {
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            dismiss();
        }
    }

    /**
     * A null or empty name returns false without a query; GET_UNINSTALLED_PACKAGES also matches
     * packages that were removed but kept their data.
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when at least one activity resolves the intent; a null context or intent gives false.
     */
    public final boolean canHandleIntent(Context context, Intent intent) {
        if (context == null || intent == null)
            return false;
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removing all uiHandler callbacks stops pending polls and the 2000 ms flag reset from running
     * after close; the WebView reference is dropped and the constructor's Bus registration is
     * undone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView = null;
        }
        Bus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread per the Bus mode; only results for payRequestCode start a poll.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onPayEvent(ActivityResultEvent event) {
        if (event.getRequestCode() == payRequestCode) {
            pollOrderStatus();
        }
    }

}
