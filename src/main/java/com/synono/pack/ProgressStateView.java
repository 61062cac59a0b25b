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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.view.EditText.ClearEditText;

import java.util.LinkedList;

public class ProgressStateView extends LoadingStateView<ProgressStateView> {

    public ImageButton eyeButton;
    public ImageButton clearButton;
    public CheckBox rememberCheckBox;
    public boolean passwordVisible = false;
    public RelativeLayout loginTabLayout;
    public RelativeLayout registerLayout;
    public Button loginButton;
    public Button switchButton;
    public RelativeLayout agreementLayout;
    public ClearEditText phoneInput;
    public ClearEditText accountInput;
    public ClearEditText confirmInput;
    public View dividerView;
    public RelativeLayout clearLayout;
    public ImageButton passwordToggle;
    public ImageView accountSeparator;
    public TextView agreementText;
    public boolean agreed = false;
    public ImageView phoneIcon;
    public ImageView codeIcon;
    public ImageView passwordIcon;
    public AccountListPopup accountPopup;
    public boolean codeLogin = true;
    public ClearEditText codeInput;
    public Button codeButton;
    public RelativeLayout passwordLoginLayout;
    public RelativeLayout phoneLayout;
    public String password;
    public String accountName;
    public TextView codeTabText;
    public TextView passwordTabText;
    public ImageView smsIcon;
    public ImageView lockIcon;
    public RelativeLayout phoneInputLayout;
    public RelativeLayout codeLoginLayout;
    public Handler handler = new Handler(Looper.getMainLooper());
    public RelativeLayout codeInputLayout;
    // Counts down before the code button can be pressed again
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    codeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
        }

        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    codeButton.setClickable(true);
                    codeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    try {
                        codeButton.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    codeButton.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    codeButton.setTextSize(12);
                }
            });
        }
    };

    public ProgressStateView(StateDialog host, Activity activity) {
        super(host, activity);
    }

    @Override
    public void showProgress() {
        phoneInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        phoneInput.getText().clear();
        accountInput.getText().clear();

        passwordTabText.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(passwordTabText.getWidth(), DisplayUtils.dpToPx(1.0F));
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                smsIcon.setLayoutParams(layoutParams);
            }
        });

        codeTabText.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(codeTabText.getWidth(), DisplayUtils.dpToPx(1.0F));
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                lockIcon.setLayoutParams(layoutParams);
            }
        });
        passwordTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordTabText.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                codeTabText.setTextColor(Color.BLACK);
                smsIcon.setVisibility(View.VISIBLE);
                lockIcon.setVisibility(View.INVISIBLE);
                passwordLoginLayout.setVisibility(View.INVISIBLE);
                phoneLayout.setVisibility(View.INVISIBLE);
                codeInputLayout.setVisibility(View.INVISIBLE);
                phoneInputLayout.setVisibility(View.VISIBLE);
                codeLoginLayout.setVisibility(View.VISIBLE);
                codeLogin = true;
            }
        });

        codeTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordTabText.setTextColor(Color.BLACK);
                codeTabText.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                smsIcon.setVisibility(View.INVISIBLE);
                lockIcon.setVisibility(View.VISIBLE);
                passwordLoginLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                codeInputLayout.setVisibility(View.VISIBLE);
                phoneInputLayout.setVisibility(View.INVISIBLE);
                codeLoginLayout.setVisibility(View.INVISIBLE);
                codeLogin = false;
            }
        });
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                requestCode(s);
            }
        });
        clearLayout.setVisibility(View.GONE);
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (stateBinding != null && stateBinding.isShowing()) {
                        stateBinding.dismiss();
                    }
                    stateBinding = null;
                    stateBinding = new AgreementDialog(activity);
                    stateBinding.setCancelable(true);
                    Configuration configuration = Resources.getSystem().getConfiguration();
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        stateBinding.setShowAnimator(new BounceSlideInAnimator())
                                .setDismissAnimator(new TranslateAnimator())
                                .show();
                    } else {
                        stateBinding.setShowAnimator(new FadeSlideAnimator())
                                .setDismissAnimator(new SlideOutFadeAnimator())
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(linkText);
        callback = new WebDialog.ActionListener() {
            @Override
            public void onConfirm() {
                agreed = false;
                rememberCheckBox.setChecked(agreed);
            }

            @Override
            public void onCancel() {
                agreed = true;
                rememberCheckBox.setChecked(agreed);
            }
        };
        AccountEntry tokenEntity = AccountStore.loadFirst();
        LinkedList<AccountEntry> tokens = AccountStore.loadAll();
        if (tokenEntity != null) {
            if (tokenEntity.getVersion() == 5) {
                codeInput.setText(tokenEntity.getAppId());
                codeInput.setSelection(codeInput.getText().length());
            } else {
                phoneInput.setText(tokenEntity.getAppId());
                accountInput.setText(tokenEntity.getChannel());
                phoneInput.setSelection(phoneInput.getText().length());
                accountInput.setSelection(accountInput.getText().length());
            }
        } else if (tokens != null && !tokens.isEmpty()) {
            phoneInput.setText(tokens.getFirst().getAppId());
            accountInput.setText(tokens.getFirst().getChannel());
            phoneInput.setSelection(phoneInput.getText().length());
            accountInput.setSelection(accountInput.getText().length());
        }

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountStore.loadAll() != null && !AccountStore.loadAll().isEmpty()) {
                    accountPopup = new AccountListPopup(context, dividerView.getWidth(), AccountStore.loadAll(), new AccountListPopup.PopupListener() {
                        @Override
                        public void onItemSelected(AccountEntry entity) {
                            phoneInput.setText(entity.getAppId());
                            accountInput.setText(entity.getChannel());
                            phoneInput.setSelection(phoneInput.getText().length());
                            accountInput.setSelection(accountInput.getText().length());
                            dividerView.setBackgroundColor(0);
                        }

                        @Override
                        public void onDismiss() {
                            if (AccountStore.loadAll() != null && AccountStore.loadAll().isEmpty()) {
                                phoneInput.getText().clear();
                                accountInput.getText().clear();
                            }
                            dividerView.setBackgroundColor(0);
                        }
                    });
                    dividerView.setBackgroundColor(0);
                    accountPopup.showAt(dividerView);
                }
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountSeparator.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    accountSeparator.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    phoneIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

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

        confirmInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        passwordVisible = false;
        eyeButton.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }
                if (!passwordVisible) {
                    accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eyeButton.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeButton.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
                accountInput.setSelection(accountInput.getText().length());
            }
        });
        loginTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showEmpty();
            }
        });
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showNetwork();
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showError();
            }
        });
        rememberCheckBox.setChecked(agreed);
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeLogin) {
                    password = codeInput.getText().toString().trim();
                    accountName = confirmInput.getText().toString().trim();
                } else {
                    password = phoneInput.getText().toString().trim();
                    accountName = accountInput.getText().toString().trim();
                }
                if (TextUtils.isEmpty(password)) {
                    if (codeLogin) {
                        showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                if (TextUtils.isEmpty(accountName)) {
                    if (codeLogin) {
                        showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                submitLogin();
            }
        });
    }

    // Asks for agreement first if the checkbox is not ticked
    public final void submitLogin() {
        if (!agreed) {
            showDialog(true, new WebDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    agreed = false;
                    rememberCheckBox.setChecked(agreed);
                }

                @Override
                public void onCancel() {
                    agreed = true;
                    rememberCheckBox.setChecked(agreed);
                    requestLogin();
                }
            });
        } else {
            requestLogin();
        }
    }

    @Override
    public ProgressStateView release() {
        if (accountPopup != null) {
            accountPopup.release();
        }
        accountPopup = null;
        return super.release();
    }

    public final void requestCode(String phone) {
        showLoading();
        ExtendedParamRequest request = new ExtendedParamRequest(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), phone);
        AppProvider.getApiClient().send(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                hideLoading();
                showToast(result.msg);
                countDownTimer.start();
                codeButton.setBackgroundColor(0);
                codeButton.setClickable(false);
                codeButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                codeButton.setTextSize(15);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                if (ex instanceof ApiException) {
                    showToast(((ApiException) ex).getMsg());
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

    public final void requestLogin() {
        showLoading();
        BaseRequest request;
        if (codeLogin) {
            String pwdMd5 = LoginFlow.encodeField(password);
            request = new TwoParamRequest(pwdMd5, accountName);
        } else {
            String parameters = LoginFlow.encodeCredentials(password, accountName);
            request = new SingleParamRequest(parameters);
        }
        AppProvider.getApiClient().send(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                hideLoading();
                if (codeLogin) {
                    host.getCallback().handleLoginResult(5, result.data, accountName);
                } else {
                    host.getCallback().handleLoginResult(2, result.data, accountName);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                host.getCallback().handleError(2, ex);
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
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);

        loginButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        switchButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordToggle = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        eyeButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        clearButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        accountSeparator = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        phoneInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        accountInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmInput = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        clearLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreementLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        rememberCheckBox = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreementText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        passwordTabText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeTabText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        smsIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        lockIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        dividerView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        registerLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        loginTabLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        passwordLoginLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        phoneInputLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeLoginLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        codeInputLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return view;
    }
}
