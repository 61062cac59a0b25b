/*
 * Runs a phone-number login page with three inputs: phone, SMS code and password. createView
 * inflates the layout and binds every widget field, so it must run before showProgress, which
 * clears the inputs and attaches all listeners. The send-code button requests an SMS and starts a
 * 60-second countdown that keeps the button disabled until the countdown ends. The login button
 * checks each input in turn, then goes through the agreement check to submitLogin, which passes
 * the server result or error to the host's callback. The agreed flag is kept in step with the
 * agreement checkbox, and release stops the countdown.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.view.EditText.ClearEditText;

/**
 * 登录独立 page
 */
public class PhoneLoginPage extends LoadingStateView<PhoneLoginPage> {

    /**
     * Widget references stay null until createView runs; showProgress and the listeners use them
     * directly.
     */
    public Button loginButton;
    public Button sendCodeButton;
    public ImageView phoneIcon;
    public ImageView codeIcon;
    public ClearEditText phoneEdit;
    public ClearEditText codeEdit;
    public RelativeLayout clearCodeLayout;
    public RelativeLayout loginLayout;

    /**
     * Trimmed copies of the inputs, stored by the login button handler and read later by
     * checkAgreementAndLogin and submitLogin.
     */
    public String phoneNumber;
    public String code;
    public String password;

    public CheckBox agreeCheckBox;
    /**
     * Agreement state; the checkbox listener and both dialog listeners write it, and
     * checkAgreementAndLogin reads it to decide whether to ask first.
     */
    public boolean agreed = false;
    public TextView agreementText;
    public RelativeLayout oneClickLayout;
    public RelativeLayout agreementLayout;
    /**
     * Bound to the main looper so the countdown callbacks touch sendCodeButton on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageView passwordIcon;  // 密码输入框左侧的设置密码图标
    public ClearEditText passwordEdit;  // 密码输入框
    public ImageButton passwordToggle;  // 密码显示隐藏按钮

    /**
     * Starts true, but showProgress sets it to false together with the masked input type, so the
     * page always opens with the password hidden.
     */
    public boolean passwordVisible = true; // 密码显示隐藏

    /**
     * Runs for 60 seconds with one tick per second; sendSmsCode starts it and release cancels it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows whole seconds left, using integer division; for example 59500 ms left
                    // gives 59.
                    sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });

        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Makes the button clickable again after sendSmsCode's success path disabled
                    // it, and restores its normal colour, background, text and size.
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    try {
                        // A failed drawable lookup is only printed, so the remaining reset steps
                        // still run.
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
     * Both arguments go straight to LoadingStateView; no widget exists until createView is called.
     */
    public PhoneLoginPage(StateDialog presenter, Activity activity) {
        super(presenter, activity);
    }

    /**
     * 是否选择条款
     */
    private boolean isAgreed() {
        return agreed;
    }

    /**
     * 是否选择条款
     */
    private void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    /**
     * 是否明文显示密码
     */
    private boolean isPasswordVisible() {
        return passwordVisible;
    }

    /**
     * 是否明文显示密码
     */
    private boolean setPasswordVisible(boolean passwordVisible) {
        // Returns the value just assigned; callers here ignore the return value.
        return this.passwordVisible = passwordVisible;
    }

    /**
     * 获取手机号
     */
    private String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 设置手机号
     */
    private String setPhoneNumber(String phoneNumber) {
        return this.phoneNumber = phoneNumber;
    }

    /**
     * 获取验证码
     */
    private String getCode() {
        return code;
    }

    /**
     * 设置验证码
     */
    private String setCode(String code) {
        return this.code = code;
    }

    /**
     * 获取密码
     */
    private String getPassword() {
        return password;
    }

    /**
     * 设置密码
     */
    private String setPassword(String password) {
        return this.password = password;
    }

    @Override
    public View createView() {
        // Each layout and view id is resolved by name at runtime through ResourceLookup rather
        // than from a generated R class.
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        // Some ids are resolved with activity and others with context; each lookup keeps its own
        // argument.
        loginButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        sendCodeButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneEdit = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeEdit = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        clearCodeLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreeCheckBox = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreementText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        loginLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        oneClickLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        agreementLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));

        passwordIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordEdit = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        passwordToggle = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));


        // The view is returned without listeners; showProgress attaches them afterwards.
        return view;
    }

    @Override
    public void showProgress() {
        // Clears all three inputs, so each call to showProgress starts from empty fields while the
        // stored phoneNumber, code and password fields keep their last values.
        phoneEdit.getText().clear();
        codeEdit.getText().clear();
        passwordEdit.getText().clear();
        clearCodeLayout.setVisibility(View.GONE);
        // The listener is set while the layout is GONE, so it can only fire once other code makes
        // the layout visible.
        clearCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismisses and drops any dialog already held in the inherited stateBinding
                    // before building a new one, so repeated taps do not stack dialogs.
                    if (stateBinding != null && stateBinding.isShowing()) {
                        stateBinding.dismiss();
                    }
                    stateBinding = null;
                    // 根据屏幕方向显示协议弹窗
                    stateBinding = new AgreementDialog(activity);
                    // Orientation comes from the system-wide configuration, not from the activity,
                    // and only chooses which show and dismiss animators the dialog uses.
                    if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        stateBinding.setShowAnimator(new BounceSlideInAnimator())
                                .setDismissAnimator(new TranslateAnimator())
                                .setDimBehind(true)
                                .show();
                    } else {
                        stateBinding.setShowAnimator(new FadeSlideAnimator())
                                .setDismissAnimator(new SlideOutFadeAnimator())
                                .setDimBehind(true)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // LinkMovementMethod lets clickable spans in linkText respond to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(linkText);


        // 初始化登录条款弹窗
        callback = new WebDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // In this listener, confirm clears the agreement and cancel sets it;
                // checkAgreementAndLogin's own dialog listener uses the same mapping. Each handler
                // also updates the checkbox so it shows the new state.
                setAgreed(false);
                agreeCheckBox.setChecked(isAgreed());
            }

            @Override
            public void onCancel() {
                setAgreed(true);
                agreeCheckBox.setChecked(isAgreed());
            }
        };

        //          手机号输入框                                                           //

        phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Switches the phone icon between two drawables depending on whether the field has focus;
        // the code and password fields below follow the same pattern.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        //          验证码输入框                                                           //

        codeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    codeIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });


        //          密码输入框                                                           //


        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });


        // Sets the masked password type and the hidden state together, so the toggle's first tap
        // reveals the password.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setPasswordVisible(false);
        passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, then sets the input type and toggle icon from the new value.
                if (isPasswordVisible()) {
                    setPasswordVisible(false);
                } else {
                    setPasswordVisible(true);
                }
                if (!isPasswordVisible()) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
                // Moves the cursor to the end of the text after the input type changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });

        // Both layouts pass control back to the host instead of acting on this page's inputs.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showProgress();
            }
        });

        oneClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showEmpty();
            }
        });

        // 记录点击条款状态
        agreeCheckBox.setChecked(agreed);
        // The checkbox keeps agreed in sync when the user taps it. The dialog listeners call
        // setChecked too, which fires this listener again with the same value.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setAgreed(true);
                } else {
                    setAgreed(false);
                }
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This uses a local copy of the number; sending a code does not update the stored
                // phoneNumber field.
                String phoneNumber = phoneEdit.getText().toString().trim();

                // A blank or whitespace-only number shows a toast and sends no request.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                sendSmsCode(phoneNumber);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks phone, code and password in that order and stops at the first empty one
                // with a toast. Each value is stored before it is checked, so fields checked
                // earlier keep their new values even when a later check fails.
                setPhoneNumber(phoneEdit.getText().toString().trim());
                if (TextUtils.isEmpty(getPhoneNumber())) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                setCode(codeEdit.getText().toString().trim());
                if (TextUtils.isEmpty(getCode())) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                setPassword(passwordEdit.getText().toString().trim());
                if (TextUtils.isEmpty(getPassword())) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                // This is reached only when all three trimmed values are non-empty.
                checkAgreementAndLogin();
            }
        });
    }

    /**
     * 检查是否同意隐私政策, 决定是否进行登录
     */
    public final void checkAgreementAndLogin() {
        // If the user has not agreed, a dialog is shown instead of logging in; only its cancel
        // action marks agreement and carries on to submitLogin.
        if (!agreed) {
            showDialog(true, new WebDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    // Confirm leaves agreement off and does not log in.
                    setAgreed(false);
                    agreeCheckBox.setChecked(isAgreed());
                }

                @Override
                public void onCancel() {
                    setAgreed(true);
                    agreeCheckBox.setChecked(isAgreed());
                    // 继续登录
                    submitLogin(getPhoneNumber(), getCode());
                }
            });
        } else {
            // This branch reads the same stored fields that the getters in the dialog branch
            // return.
            submitLogin(phoneNumber, code);
        }
    }


    /**
     * 发送验证码
     */
    public final void sendSmsCode(String phoneNumber) {
        // The loading state is cleared on both success and error; onCancelled and onFinished do
        // nothing here.
        showLoading();
        ExtendedParamRequest request = new ExtendedParamRequest(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), phoneNumber);
        // On success the server message is shown, the countdown starts, and the button is made
        // transparent and unclickable until the countdown's onFinish resets it.
        AppProvider.getApiClient().send(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                hideLoading();
                showToast(result.msg);

                // 显示倒计时
                countDownTimer.start();

                sendCodeButton.setBackgroundColor(Color.TRANSPARENT);
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                sendCodeButton.setTextSize(15);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                // An ApiException shows its own message; any other failure shows a fixed fallback
                // message.
                if (ex instanceof ApiException) {
                    ApiException apiException = (ApiException) ex;
                    showToast(apiException.getMsg());
                } else {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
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
     * 提交登录请求
     */
    public final void submitLogin(final String phoneNumber, final String code) {
        // The phone number and the stored password field go through LoginFlow.encodePair. The
        // request carries the SMS code and that encoded value, not the raw password.
        showLoading();
        // 登录的接口
        String password = LoginFlow.encodePair(phoneNumber, this.password);

        PairParamRequest request = new PairParamRequest(code, password);
        AppProvider.getApiClient().send(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                hideLoading();
                // On success the response data and the raw stored password go to the host's
                // callback with the constant 4; errors go to the same callback with the same
                // constant.
                host.getCallback().handleLoginResult(4, result.data, getPassword());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                host.getCallback().handleError(4, ex);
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
    public PhoneLoginPage release() {
        // Cancelling the countdown first stops any later tick or finish from posting updates to
        // this page's button after release.
        countDownTimer.cancel();
        return super.release();
    }

}
