package com.synono.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.synono.fxsdk.core.sdk.update.JYFileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 安装下载好的更新包，7.0 以上通过 JYFileProvider 提供 content:// 地址
 */
public class ApkInstaller {

    public static void installFile(Context context, File file) throws IOException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = JYFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.getCanonicalFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
