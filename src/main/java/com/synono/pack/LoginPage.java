package com.synono.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage extends LoadingStateView<LoginPage> {

    public Button loginButton;
    public RelativeLayout accountSwitchArea;
    public RelativeLayout agreementArea;
    public ImageView accountIcon;
    public ImageView passwordIcon;
    public ClearEditText accountInput;
    public ClearEditText passwordInput;
    public RelativeLayout clearButtonArea;
    public RelativeLayout regionSelectorArea;
    public CheckBox rememberPasswordBox;
    public TextView agreementText;
    public ImageButton passwordToggle;
    public AccountListPopup pendingRequest;
    public String accountName;
    public String passwordText;
    public ScreenshotDialog agreementDialog;
    public boolean ready = true;
    public boolean passwordHidden = true;
    public boolean rememberPassword = false;

    public LoginPage(StateDialog encodeCredentials, Activity activity) {
        super(encodeCredentials, activity);
    }

    @Override
    public LoginPage release() {
        if (pendingRequest != null)
            pendingRequest.release();
        pendingRequest = null;
        return super.release();
    }

    @Override
    public void showProgress() {
        accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        accountInput.getText().clear();
        passwordInput.getText().clear();
        clearButtonArea.setVisibility(View.GONE);
        clearButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        regionSelectorArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (stateBinding != null && stateBinding.isShowing())
                        stateBinding.dismiss();
                    stateBinding = null;
                    stateBinding = new AgreementDialog((Activity) activity);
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
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(linkText);
        callback = new WebDialog.ActionListener() {
            @Override
            public void onConfirm() {
                rememberPassword = false;
                rememberPasswordBox.setChecked(rememberPassword);
            }

            @Override
            public void onCancel() {
                rememberPassword = true;
                rememberPasswordBox.setChecked(rememberPassword);
            }
        };
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    accountIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
            }
        });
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
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordHidden = false;
        passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordHidden) {
                    passwordHidden = false;
                } else {
                    passwordHidden = true;
                }
                if (!passwordHidden) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggle.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                }
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
        rememberPasswordBox.setChecked(rememberPassword);
        rememberPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rememberPassword = true;
                } else {
                    rememberPassword = false;
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountName = accountInput.getText().toString().trim();
                passwordText = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(accountName)) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                } else if (TextUtils.isEmpty(passwordText)) {
                    showToast(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                checkAgreementThenLogin();
            }
        });
        agreementArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showProgress();
            }
        });
        accountSwitchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showNetwork();
            }
        });
        if (TextUtils.isEmpty(UserInfo.getSavedAccount())) {
            loadSavedAccount();
        } else {
            accountInput.setText(UserInfo.getSavedAccount());
            accountInput.setSelection(accountInput.getText().length());
            passwordInput.setText(UserInfo.getSavedPassword());
            passwordInput.setSelection(passwordInput.getText().length());
        }
        ready = true;
    }

    public final void checkAgreementThenLogin() {
        if (!rememberPassword) {
            showDialog(true, new WebDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    rememberPassword = false;
                    rememberPasswordBox.setChecked(rememberPassword);
                }

                @Override
                public void onCancel() {
                    rememberPassword = true;
                    rememberPasswordBox.setChecked(rememberPassword);
                    performLogin();
                }
            });
        } else {
            performLogin();
        }
    }

    public final void performLogin() {
        showLoading();
        PasswordLoginRequest request = new PasswordLoginRequest(
                LoginFlow.encodeCredentials(accountName, passwordText));
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                hideLoading();
                if ((!TextUtils.isEmpty(accountName) || !TextUtils.isEmpty(UserInfo.getSavedAccount()))
                        && accountName.equals(UserInfo.getSavedAccount())) {
                    UserInfo.setSavedAccount("");
                }
                if ((!TextUtils.isEmpty(passwordText) || !TextUtils.isEmpty(UserInfo.getSavedPassword()))
                        && passwordText.equals(UserInfo.getSavedPassword())) {
                    UserInfo.setSavedPassword("");
                }
                showAgreementDialog(new ScreenshotDialog.DismissListener() {
                    @Override
                    public void onFinish() {
                        host.getCallback().handleLoginResult(3, result.data, passwordText);
                    }
                });
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                hideLoading();
                if (!ready) {
                    host.getCallback().handleError(3, error);
                } else {
                    if (error instanceof ApiException) {
                        ApiException ae = (ApiException) error;
                        if (TextUtils.isEmpty(ae.getMsg())) {
                            DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            DialogHelper.showToast(activity, ae.getMsg());
                        }
                        accountInput.getText().clear();
                        passwordInput.getText().clear();
                        ready = false;
                    } else {
                        DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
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

    public final void loadSavedAccount() {
        LoginRequest request = new LoginRequest();
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                String savedName = null;
                try {
                    JSONObject userInfo = new JSONObject(result.data);
                    savedName = userInfo.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(savedName)) {
                    UserInfo.setSavedAccount(savedName);
                } else {
                    UserInfo.setSavedAccount(DefaultAccounts.getDefaultAccount());
                }
                if (TextUtils.isEmpty(UserInfo.getSavedPassword())) {
                    UserInfo.setSavedPassword(DefaultAccounts.getDefaultPassword());
                }
                accountInput.setText(UserInfo.getSavedAccount());
                accountInput.setSelection(accountInput.getText().length());
                passwordInput.setText(UserInfo.getSavedPassword());
                passwordInput.setSelection(passwordInput.getText().length());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (TextUtils.isEmpty(UserInfo.getSavedAccount())) {
                    UserInfo.setSavedAccount(DefaultAccounts.getDefaultAccount());
                }
                if (TextUtils.isEmpty(UserInfo.getSavedPassword())) {
                    UserInfo.setSavedPassword(DefaultAccounts.getDefaultPassword());
                }
                accountInput.setText(UserInfo.getSavedAccount());
                accountInput.setSelection(accountInput.getText().length());
                passwordInput.setText(UserInfo.getSavedPassword());
                passwordInput.setSelection(passwordInput.getText().length());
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
        View mView = LayoutInflater.from(context).inflate(
                ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        loginButton = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        accountSwitchArea = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreementArea = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        accountIcon = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordIcon = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        accountInput = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordInput = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        clearButtonArea = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        regionSelectorArea = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        rememberPasswordBox = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreementText = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordToggle = mView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return mView;
    }

    public final void showAgreementDialog(ScreenshotDialog.DismissListener listener) {
        if (agreementDialog != null && agreementDialog.isShowing())
            agreementDialog.dismiss();
        agreementDialog = null;
        agreementDialog = new ScreenshotDialog(activity, accountName, passwordText, listener);
        agreementDialog.setShowAnimator(new FadeSlideAnimator()).setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true).show();
    }
}
