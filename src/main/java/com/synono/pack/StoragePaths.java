package com.synono.pack;

import android.os.Environment;

public final class StoragePaths {

    /**
     * 外部存储是否可用
     */
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录，不可用时为空串
     */
    public static String getBaseDir() {
        return isStorageAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }
}
