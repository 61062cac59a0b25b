package com.synono.pack;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载工具类
 */

public class DownloadUtils {

    /**
     * 显示下载对话框
     */
    public static void showUpdateDialog(Context context, boolean showForceUpdateToast, String uri, String saveName, ThreadDownloadDialog.OnFinishListener listener) {
        BaseAnimator animIn = new FadeSlideAnimator();
        BaseAnimator animOut = new ScaleOutInPlaceAnimator();

        new ThreadDownloadDialog(context, showForceUpdateToast, uri, saveName, listener)
                .setShowAnimator(animIn)
                .setDismissAnimator(animOut)
                .setDimBehind(true)
                .show();
    }

    /**
     * 返回建议的文件名
     */
    public static String guessFileName(String url) {
        String fileName = null;

        int lastIndex = url.lastIndexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + 1;
        String file = url.substring(lastIndex);
        if (!TextUtils.isEmpty(file)) {
            try {
                fileName = URLUtil.guessFileName(url, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fileName = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(new Date()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        return fileName;
    }
}
