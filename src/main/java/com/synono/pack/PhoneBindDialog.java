/*
 * Shows a dialog for binding a phone number to the current account: a native form collects the
 * number and a verification code, and a WebView page is loaded with account and device values and
 * can call back into the dialog through a JavaScript bridge. The content view is inflated first,
 * then prepareLayout sizes the window and loads the page, and bindEvents switches to the form and
 * wires its listeners. The code button calls requestCode, which on success starts codeTimer to
 * lock the button for a countdown; submit calls bindPhone. dismiss stops the timer and destroys
 * the web view, and both bridge callbacks and the back key end there.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.view.EditText.ClearEditText;
import com.synono.fxsdk.framework.xbus.Bus;

public class PhoneBindDialog extends BaseDialog<PhoneBindDialog> {


    public boolean isWebLoaded = false;
    public boolean isCodeSent = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 60-second countdown shown on the code button after a code was sent
    public CountDownTimer codeTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            // Views are only touched on the main looper, so posting through mainHandler keeps the
            // updates on the UI thread whichever thread delivers the timer callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    codeButton.setClickable(true);
                    codeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    // A failed drawable lookup is only printed, so the text and size below are
                    // still reset when the background cannot be restored.
                    try {
                        codeButton.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    codeButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                    // Returns to 12sp after requestCode raised the size to 15 during the
                    // countdown.
                    codeButton.setTextSize(12.0F);
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division drops the milliseconds, e.g. 59400 ms left shows 59
                    // followed by the decrypted suffix.
                    codeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
        }
    };
    public WebPageView webViewManager;
    public Activity activity;
    public RelativeLayout webContainer;
    public TextView titleText;
    public RelativeLayout inputLayout;
    public RelativeLayout resultLayout;
    public RelativeLayout closeLayout;
    public RelativeLayout formLayout;
    public Button submitButton;
    public Button codeButton;
    public ImageView phoneIcon;
    public ImageView codeIcon;
    public ClearEditText phoneInput;
    public ClearEditText codeInput;
    public String boundPhone;

    public String userId;
    public String accountName;


    /**
     * Reads the account values once at construction; accountName is set only when the stored login
     * secret is non-empty and otherwise stays null.
     */
    public PhoneBindDialog(Activity activity) {
        super(activity, false);
        this.activity = activity;
        userId = UserInfo.getDeviceNetwork();
        boundPhone = UserInfo.getBoundPhone();

        if (!TextUtils.isEmpty(UserInfo.getLoginSecret())) {
            accountName = UserInfo.getLoginSecret();
        }
    }

    @Override
    public View createContentView() {
        // The layout is resolved by name against the dialog context, while the view ids below are
        // resolved against the activity.
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        webContainer = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        // Created here but not attached until prepareLayout adds its root view to webContainer, so
        // prepareLayout needs this method to have run first.
        webViewManager = new WebPageView(context);
        titleText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        inputLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        resultLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        closeLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        formLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        submitButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        codeButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        phoneIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        codeIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        phoneInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        codeInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        return view;
    }

    @Override
    public void prepareLayout() {

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        Point outSize = new Point();
        display.getSize(outSize);

        // Uses the system-wide configuration rather than the dialog's. Landscape on a 1920 px wide
        // display gives a width of 1152 docked left; portrait on a 2400 px tall display gives a
        // height of 1440 docked at the bottom. The other dimension keeps whatever the window
        // already had.
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attr.width = (int) ((double) outSize.x * 0.6D);
            attr.gravity = Gravity.LEFT;
        } else {
            attr.height = (int) ((double) outSize.y * 0.6D);
            attr.gravity = Gravity.BOTTOM;
        }

        attr.dimAmount = 0.5F;
        getWindow().setAttributes(attr);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewManager.getRootView(), params);
        // 200 means a 200 percent starting zoom; with wide viewport and overview mode off the page
        // is not shrunk to fit.
        webViewManager.getWebView().setInitialScale(200);
        webViewManager.getWebView().getSettings().setUseWideViewPort(false);
        webViewManager.getWebView().getSettings().setLoadWithOverviewMode(false);
        webViewManager.getWebView().getSettings().setJavaScriptEnabled(true);
        // Exposes this dialog to page scripts under the decrypted name; only the methods annotated
        // with JavascriptInterface below are callable from the page.
        webViewManager.getWebView().addJavascriptInterface(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Concatenates the stored values and the device id, each preceded by its own decrypted
        // separator; a null value becomes the text "null" in the URL.
        String url = UserInfo.getFirstOptionUrl() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getConfigAppKey() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getAppId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getMid() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getBoundPhone() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getLoginSecret()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getDeviceNetwork() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + UserInfo.getCacheB()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + DeviceIdHelper.getInstance().getDeviceId();
        webViewManager.loadUrl(url);
    }

    /**
     * Switches to the native form and hides the web container, so the loaded page stays out of
     * sight while the form is shown.
     */
    public void bindEvents() {
        inputLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        titleText.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        formLayout.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.GONE);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Number-only soft keyboard without changing how the text itself is handled.
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps the icon between two drawables depending on whether the field holds focus.
                if (hasFocus) {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    codeIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();

                // Only an empty number after trimming is rejected here; any other format goes to
                // the server.
                if (TextUtils.isEmpty(phone)) {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                requestCode(phone);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names username and password hold the phone number and the verification code.
                String username = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                String password = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                bindPhone(username, password);
            }
        });

    }


    /**
     * Asks the server to send a code to the given number, passing the decrypted request type and
     * the cached value from UserInfo.
     */
    public final void requestCode(String phone) {
        ExtendedParamRequest request = new ExtendedParamRequest(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), phone, UserInfo.getCacheB());
        AppProvider.getApiClient().sendRequest(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                DialogHelper.showToast(context, response.msg);

                // The button is made unclickable just below, so it cannot restart the timer until
                // onFinish restores it.
                codeTimer.start();

                // Zero is a fully transparent color, clearing the background until onFinish sets
                // the drawable again.
                codeButton.setBackgroundColor(0);
                codeButton.setClickable(false);
                codeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                codeButton.setTextSize(15.0F);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Server errors show their own message; any other failure shows a fixed decrypted
                // text.
                if (ex instanceof ApiException) {
                    DialogHelper.showToast(context, ((ApiException) ex).getMsg());
                } else {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(CancelException cex) {}

            @Override
            public void onFinished() {}
        });
    }

    /**
     * Sends the device network value, number and code; on success the dialog stays open and only
     * shows a toast.
     */
    public final void bindPhone(final String phone, String code) {
        BindPhoneRequest binding = new BindPhoneRequest(
                UserInfo.getDeviceNetwork(),
                phone,
                code
        );

        AppProvider.getApiClient().sendRequest(binding, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // The field keeps the cleaned number while UserInfo receives the number exactly as
                // entered.
                boundPhone = cleanInput(phone);
                UserInfo.setBoundPhone(phone);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ApiException) {
                    DialogHelper.showToast(context, ((ApiException) ex).getMsg());
                } else {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onCancelled(CancelException cex) {}

            @Override
            public void onFinished() {}
        });
    }

    /**
     * replaceAll treats the first decrypted string as a regular expression; a null input throws
     * NullPointerException.
     */
    public static String cleanInput(String input) {
        return input.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    @JavascriptInterface
    public String getAppKey() {
        return UserInfo.getAppKey();
    }

    @JavascriptInterface
    public void switchAccount() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts a Marker event on the default bus before closing, so subscribers elsewhere
                // handle the account switch.
                Bus.getDefault().post(new Marker());
                dismiss();
            }
        });
    }

    @JavascriptInterface
    public void dialogDismiss() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        codeTimer.cancel();
        webViewManager.destroy();
    }


    @Override
    public void onBackPressed() {
        // Steps back through the web page's history first and closes the dialog only when there is
        // no earlier page or no web view.
        if (webViewManager != null && webViewManager.getWebView() != null) {
            if (webViewManager.getWebView().canGoBack()) {
                webViewManager.getWebView().goBack();
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

}
