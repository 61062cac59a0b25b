/*
 * Shows a login dialog that takes an account and a password, checks that both are non-empty, and
 * sends a TokenRequest through the shared API client. createContentView inflates the layout and
 * finds the views that prepareLayout then wires, so it must run first. On a parsed response the
 * dialog stores a session code, sets a flag, closes, and reports to ResultListener. Closing by the
 * close button or by a cancel reports onCancel instead.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.synono.fxsdk.framework.view.EditText.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountDialog extends BaseDialog<BindAccountDialog> implements View.OnClickListener{

    public RelativeLayout closeLayout;
    public Button confirmButton;
    public ClearEditText accountInput, passwordInput;

    /**
     * Decides whether the user may leave without logging in: when true the back key cancels and
     * the close button is shown, and when false both ways out are removed.
     */
    public boolean cancelable = false;
    public ResultListener callback;

    public String accountHint, passwordHint;

    public BindAccountDialog(Activity context, boolean cancelable, ResultListener callback) {
        super(context, false);
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public interface ResultListener {
        void onResult(boolean success, String userName);
        void onCancel();
    }

    @Override
    public View createContentView() {
        // Each layout or view id is looked up by a decrypted resource name, so these fields stay
        // null until this method has run.
        View inflate = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        closeLayout = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        accountInput=inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        passwordInput = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        return inflate;
    }

    @Override
    public void prepareLayout() {
        setCanceledOnTouchOutside(false);

        if (cancelable) {
            setCancelable(true);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            setCancelable(false);
            closeLayout.setVisibility(View.GONE);
        }

        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Back-key cancels reach the listener through here; this is only possible when cancelable
        // is true.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback!=null){
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Dismiss alone does not fire the cancel listener set in prepareLayout, so onCancel is
        // called here to report the close button.
        if (view.getId() == closeLayout.getId()) {
            dismiss();
            if(callback!=null){
                callback.onCancel();
            }
        } else if (view.getId() == confirmButton.getId()) {
            // Both inputs are trimmed, so input made only of spaces counts as empty.
            String account = accountInput.getText().toString().trim();
            final String password = passwordInput.getText().toString().trim();

            // The account is checked first, so if both fields are empty only the account toast
            // appears and no request is sent.
            if (TextUtils.isEmpty(account)) {
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (TextUtils.isEmpty(password)) {
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                login(account, password);
            }
        }
    }

    /**
     * Convenience entry point that builds the dialog with fade-slide in, scale-out dismissal and a
     * dimmed background, then shows it.
     */
    public static void show(Activity context, boolean cancelable, ResultListener callback){
        new BindAccountDialog(context, cancelable, callback)
                .setShowAnimator(new FadeSlideAnimator())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true)
                .show();
    }

    public final void login(final String account,final String password) {

        TokenRequest request=new TokenRequest(account,password);
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                try {
                    JSONObject object=new JSONObject(result.data);

                    // The session code and the flag are stored before the success boolean is read,
                    // so they are kept even when the server reports failure.
                    UserInfo.setSessionCode(object.getString(
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    ));

                    UserInfo.setFlagEnabledOld(true);

                    boolean succ=object.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                    // The message stays null when the response has no such key, and it is what
                    // onResult receives as its second argument.
                    String msg=null;
                    if(object.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                        msg=object.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    // The dialog closes before the callback, so a caller that opens another dialog
                    // from onResult does not stack it under this one.
                    dismiss();

                    if(callback!=null){
                        callback.onResult(succ,msg);
                    }

                } catch (JSONException e) {
                    // A malformed response goes through onError; because a JSONException is not an
                    // ApiException, it gets the generic toast and the dialog stays open.
                    e.printStackTrace();
                    onError(e, false);
                }
            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Server errors show their own message, and any other failure shows one fixed
                // message.
                if (ex instanceof ApiException) {
                    ApiException e=(ApiException) ex;
                    DialogHelper.showToast(context,e.getMsg());
                } else {
                    DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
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


}
