/*
 * Shows a dialog that back presses and outside touches cannot dismiss, with a spinner, a message
 * and a cancel button. As soon as the layout is prepared, it sends a request built from an
 * AccountEntry. The response or error is forwarded to the LoginFlow on the main thread, but not
 * before MIN_DISPLAY_MILLIS has passed since the request began. It is dropped if the user
 * cancelled in the meantime. prepareLayout relies on the views assigned in createContentView, so
 * it must run after it.
 */
package com.synono.pack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synono.fxsdk.framework.view.loading.AVLoadingIndicatorView;

public class LoadingDialog extends BaseDialog<LoadingDialog> {
    public static final int MIN_DISPLAY_MILLIS = 2000;
    public AccountEntry loadingConfig;

    public Button confirmButton;
    public TextView messageView;
    public AVLoadingIndicatorView loadingView;

    public LoginFlow dataLoader = null;
    /**
     * Bound to the main looper, so the delayed results reach dataLoader on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public CancelListener cancelListener;
    public long startTime = 0;
    /**
     * Set only from the cancel button, and checked by both delayed callbacks so that a late
     * response is ignored once cancelled.
     */
    public boolean cancelled = false;

    public LoadingDialog(Context mContext, final LoginFlow mDataLoader, AccountEntry config, CancelListener cancelListener) {
        super(mContext, false);
        this.dataLoader = mDataLoader;
        this.loadingConfig = config;
        this.cancelListener = cancelListener;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        confirmButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        messageView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        loadingView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return view;
    }

    @Override
    public void prepareLayout() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cancelListener the button does nothing: the dialog stays open and
                // cancelled stays false.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    cancelled = true;
                    dismiss();
                }
            }
        });
        messageView.setText(loadingConfig.getAppId());
        loadingView.setIndicatorColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        loadingView.show();
        loadData();
    }

    public final void loadData() {
        // Recorded before sending, so the delays below are measured from this moment.
        startTime = System.currentTimeMillis();
        BaseRequest request;
        // Version 5 sends a two-part request of encoded appId and extra plus the sign; every other
        // version sends one value encoded from appId and channel.
        if (loadingConfig.getVersion() == 5) {
            request = new TwoParamRequest(LoginFlow.encodeParams(loadingConfig.getAppId(), loadingConfig.getExtra()), loadingConfig.getSign());
        } else {
            request = new SingleParamRequest(LoginFlow.encodeCredentials(loadingConfig.getAppId(), loadingConfig.getChannel()));
        }
        AppProvider.getApiClient().send(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(final ApiResponse result) {
                // Waits out the rest of the minimum display time. A response after 500 ms gives
                // 2000 - 500 = 1500 ms more. After 2500 ms the delay is -500, which Handler treats
                // as 0, so it runs at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        if (loadingConfig.getVersion() == 5) {
                            // The version passed to handleLoginResult is 5 or 1, matching the
                            // request type chosen in loadData.
                            dataLoader.handleLoginResult(5, result.data, loadingConfig.getChannel());
                        } else {
                            dataLoader.handleLoginResult(1, result.data, loadingConfig.getChannel());
                        }
                    }
                }, MIN_DISPLAY_MILLIS - System.currentTimeMillis() + startTime);
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        // Errors are reported with code 1 whatever the version, after the same
                        // minimum delay.
                        dataLoader.handleError(1, ex);
                    }
                }, MIN_DISPLAY_MILLIS - System.currentTimeMillis() + startTime);
            }

            // Cancellation and completion from the client need no action here.
            @Override
            public void onCancelled(Callback.CancelException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Passes the animator to setShowAnimator and returns that call's result.
     */
    public LoadingDialog setLoadingConfig(QuickLoginAnimator config) {
        return setShowAnimator(config);
    }

    public interface CancelListener {
        void onCancel();
    }
}
