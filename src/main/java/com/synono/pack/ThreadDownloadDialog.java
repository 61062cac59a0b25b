/*
 * Shows an app-update dialog that downloads a file from the address in fileName, reports progress,
 * then offers to install it. Callers construct it with the force-update flag, address, message and
 * finish listener. The overridden createContentView binds the views and prepareLayout wires the
 * buttons. The confirm button runs checkAndDownload, which may ask for confirmation before
 * startDownload hands a request to the API client with a DownloadCallback. That callback swaps the
 * two layouts, updates the progress bar, and on success or error raises a follow-up confirm
 * dialog. Dismissing the dialog fires the finish listener and cancels any running download.
 */
package com.synono.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Download state (the task handle, savePath and autoResume) lives in fields shared by the button
 * handlers and the inner DownloadCallback, which reads and writes them directly.
 */
public class ThreadDownloadDialog extends BaseDialog<ThreadDownloadDialog> {
    public static final int STYLE_RES = 2;

    /**
     * Each dialog instance creates its own pool, which startDownload passes to every request
     * through setExecutor.
     */
    public final Executor executor = new PriorityThreadPool(2, true);

    /**
     * 下载地址
     */
    public String fileName;

    /**
     * 消息
     */
    public String message;

    /**
     * 消息文本
     */
    public TextView messageText;

    /**
     * 是否自动恢复
     */
    public boolean autoResume = true;

    /**
     * 是否强制更新
     */
    public boolean forceUpdate = true;

    /**
     * 下载进度条布局
     */
    public RelativeLayout progressLayout;

    /**
     * 下载确认布局
     */
    public RelativeLayout confirmLayout;

    /**
     * 下载标题文本
     */
    public TextView titleText;

    /**
     * 进度条
     */
    public ProgressBar progressBar;

    /**
     * 进度文本
     */
    public TextView progressText;

    /**
     * 下载任务
     */
    public Callback.Cancellable downloadTask;

    /**
     * 确认按钮
     */
    public Button confirmButton;

    /**
     * 取消按钮
     */
    public Button cancelButton;

    /**
     * 保存路径
     */
    public String savePath = null;

    /**
     * 完成监听器
     */
    public ThreadDownloadDialog.OnFinishListener finishListener;

    /**
     * 内容布局
     */
    public LinearLayout contentLayout;

    /**
     * 下载进度条弹框
     *
     * @param context        上下文
     * @param forceUpdate    是否强制更新
     * @param fileName       apk下载地址
     * @param message        消息
     * @param finishListener 完成监听器
     */
    public ThreadDownloadDialog(Context context, boolean forceUpdate, String fileName, String message,
                                ThreadDownloadDialog.OnFinishListener finishListener) {
        // fileName holds the download address rather than a plain name; startDownload both
        // requests it and derives the saved file's name from it.
        super(context, false);
        this.finishListener = finishListener;
        this.forceUpdate = forceUpdate;
        this.message = message;
        this.fileName = fileName;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        contentLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        messageText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        progressLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        cancelButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        progressBar = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        titleText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        progressText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        // Touching outside never closes the dialog; only a non-forced update can also be dismissed
        // with the back key or the cancel button.
        setCanceledOnTouchOutside(false);
        if ( forceUpdate) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }
        // Whatever closes the dialog, the finish listener is told first and then the download
        // handle, if any, is cancelled.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                // downloadTask stays null until startDownload runs, so dismissing before any
                // download only notifies the listener.
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
            }
        });
        return view;
    }

    @Override
    public void prepareLayout() {
        // Starts with the progress layout shown and the confirm layout hidden; DownloadCallback
        // swaps them while the request waits and swaps them back on success.
        progressLayout.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.GONE);
        // A forced update hides the cancel button, leaving confirm as the only way forward.
        if ( forceUpdate) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // A null or empty message keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndDownload();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 按渠道直接下载或先弹框确认再下载
     */
    public final void checkAndDownload() {
        // Resets the layouts on every call, because a retry from onError comes back through here
        // after onWaiting may have shown the confirm layout.
        progressLayout.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.GONE);
        // When the channel name matches a fixed value the download starts at once; otherwise the
        // user confirms first. A forced update gets a confirm-only dialog, while a normal one also
        // offers cancel, which closes this dialog.
        if (SystemUtils.getChannelName().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            startDownload(autoResume);
        } else {
            if (forceUpdate) {
                DialogHelper.showConfirmDialog(context,
                        context.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)),
                        new MessageDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startDownload(autoResume);
                            }
                        });
            } else {
                DialogHelper.showConfirmDialogWithFlag(context,
                        true,
                        context.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)),
                        new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onCancel() {
                                dismiss();
                            }

                            @Override
                            public void onConfirm() {
                                startDownload(autoResume);
                            }
                        }

                );
            }

        }
    }

    /**
     * 开启下载
     *
     * @param autoResume 是否断点续传
     */
    public final void startDownload(boolean autoResume) {
        // API 24 and later save under the app's internal cache directory, older versions under the
        // external cache directory; both add a fixed subfolder and a name guessed from the
        // address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            savePath = context.getCacheDir() + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + File.separator + DownloadUtils.guessFileName(fileName);
        } else {
            savePath = context.getExternalCacheDir() + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + File.separator + DownloadUtils.guessFileName(fileName);
        }
        // The request URL is fileName itself, the same value used above to build the file name.
        BaseRequest params = new BaseRequest(fileName);
        // 设置是否支持断点续传
        params.setAutoResume(autoResume);
        // 关闭自动重命名文件
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        // Requests run on this dialog's own pool.
        params.setExecutor(executor);
        params.setCancelFast(true);
        // The returned handle is kept so the dismiss listener can cancel it; calling again
        // overwrites the handle of the earlier request.
        downloadTask = AppProvider.getApiClient().download(params, new DownloadCallback());
    }

    /**
     * 下载回调
     */
    public class DownloadCallback implements Callback.ResultCallback<File>, Callback.ProgressCallback<File> {

        public DownloadCallback() {
        }

        /**
         * While the request waits, the progress layout is hidden and the confirm layout shown;
         * onSuccess and checkAndDownload restore the opposite state.
         */
        @Override
        public void onWaiting() {
            progressLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onProgress(long total, long current, boolean isUploading) {
            // Converts bytes to a whole percent: current 512 of total 2048 gives 512 * 1.0 / 2048
            // = 0.25, times 100 = 25. Computing in double before the cast avoids integer division,
            // which would yield 0 for every partial download.
            progressBar.setProgress((int) (current * 1.0 / total * 100));
            // Shows current and total sizes in the device's file-size format, joined by a fixed
            // separator string.
            String progress = Formatter.formatFileSize(context, current) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Formatter.formatFileSize(context, total);
            progressText.setText(progress);
        }

        @Override
        public void onSuccess(final File file) {
            // Brings the progress layout back in case onWaiting had swapped it out.
            progressLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            // The saved file's absolute path and a hash of the current activity's package name are
            // stored in UserInfo before the install prompt appears.
            String absolutePath = file.getAbsolutePath();
            UserInfo.setDownloadPath(absolutePath);
            String appPackageName = JYSdkImpl.getCurrentActivity().getPackageName();
            final String hashApp = PackageHasher.hash(appPackageName);
            UserInfo.setDownloadAppHash(hashApp);
            // Same forced or normal split as checkAndDownload: confirm installs the downloaded
            // file, and the normal variant's cancel closes this dialog. An IOException from the
            // install is only printed, so the dialog stays open.
            if ( forceUpdate) {
                DialogHelper.showConfirmDialog(context,
                        context.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)),
                        new MessageDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    ApkInstaller.installFile(context, file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            } else {
                DialogHelper.showConfirmDialogWithFlag(context,
                        true,
                        context.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)),
                        new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onCancel() {
                                dismiss();
                            }

                            @Override
                            public void onConfirm() {
                                try {
                                    ApkInstaller.installFile(context, file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Offers a retry; for a normal update the cancel choice closes the dialog instead.
            if ( forceUpdate) {
                DialogHelper.showConfirmDialog(context,
                        context.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)),
                        new MessageDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The retry turns autoResume off so the next request does not ask
                                // to resume the partial file, then goes back through the channel
                                // check and its confirmation.
                                autoResume = false;
                                checkAndDownload();
                            }
                        });
            } else {
                DialogHelper.showConfirmDialogWithFlag(context,
                        true,
                        context.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)),
                        new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onCancel() {
                                dismiss();
                            }
                            @Override
                            public void onConfirm() {
                                autoResume = false;
                                checkAndDownload();
                            }
                        });
            }
        }

        /**
         * Cancellation and completion need no UI work here; cleanup on dismiss is done by the
         * listener set in createContentView.
         */
        @Override
        public void onCancelled(Callback.CancelException cex) {
        }

        @Override
        public void onFinished() {
        }

    }

    /**
     * 完成监听器
     */
    public interface OnFinishListener {
        /**
         * 完成时回调
         */
        void onFinish();
    }


}
