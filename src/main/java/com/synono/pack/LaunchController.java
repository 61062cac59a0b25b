/*
 * Drives a launch step: start records the activity and listener, may show a loading dialog, then
 * sends a page request whose result or error returns through handleResult or handleError. A result
 * is parsed as JSON by parseResult, session values are cached by applyConfig, and handleAction may
 * show an update dialog before showTipDialog may show a web notice. Each path that completes ends
 * in finish, which closes the loading dialog and calls the FinishListener. Failures other than
 * ApiException are retried with growing delays, and the static started flag stops start from
 * running again until setStarted resets it.
 */
package com.synono.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.synono.fxsdk.framework.xbus.Bus;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchController {
    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_COUNT = 2;
    /**
     * 加载弹窗最小显示时长
     */
    public static final int MIN_SHOW_MS = 1000;
    /**
     * Static, so once the first start clears it, later starts in the same process skip the
     * automatic loading dialog.
     */
    public static boolean autoShowEnabled = true;
    /**
     * Shared by all instances; start returns early while it is true.
     */
    public static boolean started = false;
    /**
     * Counts failed requests other than ApiException; with MAX_RETRY_COUNT of 2, the first and
     * second failures schedule a retry and the third posts event 102.
     */
    public int retryCount = 0;
    /**
     * Static time in milliseconds when the loading dialog was last shown, used by handleResult to
     * keep it up for MIN_SHOW_MS.
     */
    public static long dialogShownAt;
    /**
     * Bound to the main looper so delayed dismissals and retries run on the UI thread.
     */
    public Handler handler;
    public SplashDialog loadingDialog;

    public NoticeWebDialog tipDialog;

    public Activity activity;

    // 请求返回的数据
    public ApiResponse lastResult;

    /**
     * Called when the flow ends through finish; if it is null, finish only closes the dialog.
     */
    public FinishListener finishListener;

    public LaunchController() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Dismisses only when showing, but always drops the reference so the next showLoading builds a
     * new dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }

    public final void showLoading() {
        if (!canShowLoading()) {
            return;
        }

        if (loadingDialog == null) {
            // The callback parses the stored lastResult, so a result that arrived while the dialog
            // was up is processed when it closes; nothing happens if no result has come yet.
            loadingDialog = new SplashDialog(activity, new SplashDialog.DismissListener() {
                @Override
                public void onFinish() {
                    if (lastResult != null) parseResult(lastResult);
                }
            });
        }

        // Showing can throw if the activity window is gone; the error is printed and the timestamp
        // is still recorded.
        try {
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogShownAt = System.currentTimeMillis();
    }

    public final boolean canShowLoading() {
        return false;
    }

    /**
     * Lets callers reset the shared flag so a later start runs the flow again.
     */
    public static synchronized void setStarted(boolean started) {
        LaunchController.started = started;
    }

    /**
     * Activity and listener are stored before the started check, so a repeated call still replaces
     * them even though it sends no request.
     */
    public void start(final Activity activity, FinishListener finishListener) {
        this.activity = activity;
        this.finishListener = finishListener;

        if (started) {
            return;
        }
        started = true;

        // Reads a boolean intent extra under a decrypted key, defaulting to true when it is
        // absent.
        boolean isShow = activity.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                true);
        if (isShow && autoShowEnabled) {
            showLoading();
        }
        // Cleared after the first start whether or not the dialog was shown.
        autoShowEnabled = false;
        requestData();
    }

    public final void requestData() {
        PageRequest request = new PageRequest();

        // Only success and error are acted on; cancellation and completion do nothing.
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                handleResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handleError(ex);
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
     * 处理请求结果
     */
    public final void handleResult(ApiResponse result) {
        // Kept so the loading dialog's dismiss callback can parse it later.
        lastResult = result;
        if (canShowLoading() && loadingDialog != null && loadingDialog.isShowing()) {
            long now = System.currentTimeMillis();
            long diff = now - dialogShownAt;
            // For example, a result 400 ms after the dialog appeared schedules dismissal 600 ms
            // later; that dismissal triggers the dialog callback, which parses lastResult.
            if (diff > MIN_SHOW_MS) {
                dismissLoading();
            } else {
                // 保留到超出最小显示时间即解除
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, MIN_SHOW_MS - diff);
            }
        } else {
            parseResult(lastResult);
        }
    }

    public final void handleError(Throwable ex) {
        // 请求错误，进行重试
        if (ex instanceof ApiException) {
            clearAndFinish();
        } else {
            // The delay grows linearly: 1000 ms after the first failure, 2000 ms after the second.
            if (++retryCount <= MAX_RETRY_COUNT) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, retryCount * 1000);

            } else {
                // 超过最大重试次数
                Bus.getDefault().post(EventMessage.create(102, ex.getMessage()));
            }
        }
    }

    /**
     * Sends the pending-clear request without waiting for its reply, then finishes.
     */
    public final void clearAndFinish() {
        clearPending();
        finish();
    }

    public final void showTipDialog(JSONObject jsonObject) {
        try {
            // Reads a nested object, then a URL and a cancellable field, under decrypted keys; any
            // missing key throws and falls through to finish.
            JSONObject alert = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            String url = alert.getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));

            // Cancellable only when the field equals a decrypted constant string.
            boolean isCancellable = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    .equals(alert.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            if (!TextUtils.isEmpty(url)
            ) {
                // Any earlier tip dialog is dismissed and replaced; the new dialog's callback
                // calls finish, so the flow ends when it closes.
                if (tipDialog != null) {
                    if (tipDialog.isShowing()) tipDialog.dismiss();
                }

                tipDialog = null;
                tipDialog = new NoticeWebDialog(activity, url, isCancellable, new NoticeWebDialog.FinishCallback() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
                tipDialog.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the URL is empty or reading the fields failed.
        finish();
    }

    /**
     * 解析返回的结果数据
     */
    public final void parseResult(final ApiResponse result) {
        try {
            // Empty data, or data equal to a decrypted marker, leaves nothing to apply, so pending
            // state is cleared and the flow finishes.
            if (!TextUtils.isEmpty(result.data) && !result.data.equals(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}))) {

                JSONObject jsonObject = new JSONObject(result.data);
                applyConfig(jsonObject);

            } else {
                clearAndFinish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure posts event 101 and does not call finish.
            Bus.getDefault().post(EventMessage.create(101, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})));
        }
    }

    public final void clearPending() {
        ClearPendingRequest request = new ClearPendingRequest();
        AppProvider.getApiClient().execute(request, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                // On success, flag A is turned off if it was set; errors are ignored.
                if (UserInfo.isFlagAEnabled()) {
                    UserInfo.setFlagA(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public final void applyConfig(JSONObject jsonObject) {
        try {
            // Session code and region are required: a missing key throws and skips all three cache
            // writes, though handleAction still runs.
            String sessionCode = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            String region = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));

            String serviceNumber = null;

            try {
                // The service number is optional; its own catch leaves it null so the other two
                // values are still saved.
                serviceNumber = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})).getJSONObject(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})).getString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only non-empty values overwrite the cached ones.
            if (!TextUtils.isEmpty(sessionCode)) {
                UserInfo.setSessionCodeCache(sessionCode);
            }
            if (!TextUtils.isEmpty(region)) {
                UserInfo.setUserRegionCache(region);
            }
            if (!TextUtils.isEmpty(serviceNumber)) {
                UserInfo.setServiceNumber(serviceNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handleAction(jsonObject);
    }

    public final void handleAction(final JSONObject result) {
        // Sent before any dialog, so pending state is cleared on every path through this method.
        clearPending();

        try {
            // 是否强制
            JSONObject upgradeObj = result.getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).getJSONObject(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            // A force value of 1 passes true to the update dialog and 2 passes false; any other
            // value, or a missing field, goes straight to showTipDialog.
            int isForce = Integer.parseInt(upgradeObj.getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})));
            // 更新标题
            String upgradeTitle = upgradeObj.getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            // 更新内容
            String upgradeContent = upgradeObj.getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));

            if (isForce == 1) {
                // 强制更新
                DownloadUtils.showUpdateDialog(activity, true, upgradeTitle, upgradeContent, new ThreadDownloadDialog.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showTipDialog(result);
                    }
                });
                return;
            } else if (isForce == 2) {
                // 友好提示
                DownloadUtils.showUpdateDialog(activity, false, upgradeTitle, upgradeContent, new ThreadDownloadDialog.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showTipDialog(result);
                    }
                });
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showTipDialog(result);
    }

    /**
     * Reached from the tip dialog callback, the path with no tip URL, or clearAndFinish.
     */
    public final void finish() {
        dismissLoading();

        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    public static interface FinishListener {
        void onFinish();
    }

}
