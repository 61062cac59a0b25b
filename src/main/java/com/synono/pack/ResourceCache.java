package com.synono.pack;

/**
 * 图片文件的磁盘缓存
 */
public final class ResourceCache {
    public static final String DIR_NAME = "images";

    public static DiskCache get() {
        return DiskCache.getDiskCache(DIR_NAME);
    }

    public static void release() {
        get().clear();
    }
}
