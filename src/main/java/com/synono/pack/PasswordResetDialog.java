/*
 * A password-reset form built on LoadingStateView, with a phone field, a code field and a
 * new-password field. createView inflates a layout and finds each control by resource name, and
 * showProgress must run after it because it clears the inputs and attaches every listener. The
 * send-code button checks the phone and calls requestCode; when that request succeeds, a 60-second
 * countdown starts and the button stays disabled until onFinish restores it. The submit button
 * checks the three fields in turn and calls submitReset. Both requests show the loading state
 * first and hide it in onSuccess and onError, and release cancels the countdown.
 */
package com.synono.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synono.fxsdk.framework.view.EditText.ClearEditText;

/**
 * The type argument is this class itself, so release() gives back a PasswordResetDialog rather
 * than the base type.
 */
public class PasswordResetDialog extends LoadingStateView<PasswordResetDialog> {
    public ImageView codeIcon;
    public ClearEditText codeInput;
    public ImageView phoneIcon;
    public ClearEditText phoneInput;
    public Button sendCodeButton;

    public ImageView passwordIcon;
    public ClearEditText passwordInput;
    public ImageButton passwordToggle;
    public RelativeLayout submitLayout;
    public Button submitButton;

    /**
     * False means the password is masked; showProgress resets it to false, and each tap on the
     * toggle flips it.
     */
    public boolean passwordVisible = false;
    /**
     * Bound to the main looper, so the countdown callbacks can touch sendCodeButton from the
     * runnables they post.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Only a successful requestCode starts it, and only
     * release or the natural finish stops it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division drops the milliseconds, so 42999 ms left shows as 42,
                    // followed by a decrypted suffix.
                    sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

            });
        }

        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Undoes what requestCode's success path changed: the button becomes
                    // clickable, its colour and background are reset, and the text size goes from
                    // 15 back to 12.
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    // If the background lookup throws, the trace is printed and the text and size
                    // updates below still run.
                    try {
                        sendCodeButton.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCodeButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                    sendCodeButton.setTextSize(12);
                }
            });
        }
    };
    /**
     * Set by the submit listener with trimmed input just before submitReset is called.
     */
    public String phone;
    public String code;
    public String password;

    /**
     * Passes the presenter and activity straight to LoadingStateView.
     */
    public PasswordResetDialog(StateDialog presenter, Activity activity) {
        super(presenter, activity);
    }

    /**
     * 提交
     */
    public final void submitReset(final String phone, final String code, final String password) {
        // onSuccess and onError both call hideLoading; onCancelled and onFinished leave the
        // loading state alone.
        showLoading();
        ParamsRequest paramsRequest = new ParamsRequest(phone, code, password);
        AppProvider.getApiClient().newRequest(paramsRequest, new Callback.ResultCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse result) {
                // On success a toast is shown, the loading state is hidden, and then
                // host.showProgress is called.
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                hideLoading();
                host.showProgress();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                // An ApiException shows the server's message; any other throwable shows a fixed
                // decrypted message.
                if (ex instanceof ApiException) {
                    PasswordResetDialog.this.showToast(((ApiException) ex).getMsg());
                } else {
                    PasswordResetDialog.this.showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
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
     * 发送短信验证码
     */
    public final void requestCode(String phone) {
        showLoading();
        // The request carries a decrypted first argument plus the phone that the caller already
        // checked as non-empty.
        ExtendedParamRequest extendedParamRequest = new ExtendedParamRequest(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), phone);

        AppProvider.getApiClient().newRequest(extendedParamRequest, new Callback.ResultCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse result) {
                hideLoading();
                PasswordResetDialog.this.showToast(result.msg);
                // The countdown starts first, then the button becomes transparent, non-clickable
                // and size 15 text; the timer's onFinish reverses each of these.
                countDownTimer.start();
                sendCodeButton.setBackgroundColor(Color.TRANSPARENT);
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                sendCodeButton.setTextSize(15);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same error handling as in submitReset: ApiException text if there is one,
                // otherwise a fixed message.
                hideLoading();
                if (ex instanceof ApiException) {
                    PasswordResetDialog.this.showToast(((ApiException) ex).getMsg());
                } else {
                    PasswordResetDialog.this.showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(Callback.CancelException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public View createView() {
        // The layout is inflated with no parent, and every control field is filled here, so any
        // method that uses them needs createView to have run first.
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);

        submitButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        sendCodeButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        submitLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordToggle = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return view;
    }

    @Override
    public void showProgress() {
        // All three inputs are emptied each time this runs. The listeners set below replace any
        // set by an earlier call, because each setOn...Listener keeps only one listener.
        phoneInput.getText().clear();
        codeInput.getText().clear();
        passwordInput.getText().clear();
        
        // A tap on the layout around the submit button calls host.showProgress.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showProgress();
            }
        });

        // 手机号
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Switches the phone icon between two drawables as focus is gained or lost.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        // 验证码
        codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Same focus-to-icon switch, here for the code field.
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

        // 倒计时按钮
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a phone of only spaces counts as empty; in that case a toast is
                // shown and no request is sent.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    PasswordResetDialog.this.showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                requestCode(phone);
            }
        });

        // Same focus-to-icon switch, here for the password field.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        // 初始化状态为隐藏密码
        passwordVisible = false;
        // Sets the toggle icon to match the masked state set just above.
        passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag; the branch below then applies the input type and icon for the
                // new value.
                if (passwordVisible) {
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }

                if (!passwordVisible) {
                    // Masked text; the else branch uses the visible-password variation instead.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
                // Changing the input type can move the cursor, so it is put back at the end; for
                // an 8-character password that is index 8.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in order phone, code, password. The first empty one shows
                // its own toast and stops, so with only the code blank, phone is set and password
                // is left unchanged.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    PasswordResetDialog.this.showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    PasswordResetDialog.this.showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    PasswordResetDialog.this.showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // All three values are non-empty and trimmed at this point.
                PasswordResetDialog.this.submitReset(phone, code, password);
            }
        });
    }

    @Override
    public PasswordResetDialog release() {
        // Stops the countdown so its pending ticks no longer update sendCodeButton, then returns
        // what the superclass release returns.
        countDownTimer.cancel();
        return super.release();
    }
}
