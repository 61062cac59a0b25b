package com.synono.pack;

import java.io.File;

public final class CacheUtils {

    /**
     * 不能被实例化
     */
    public CacheUtils() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /** 删除外部缓存 */
    public static boolean deleteExternalCache() {
        return StoragePaths.isStorageAvailable() && FileUtils.deleteFile(AppContextHolder.getContext().getExternalCacheDir());
    }

    /** 删除内部缓存 */
    public static boolean deleteInternalCache() {
        return FileUtils.deleteFile(AppContextHolder.getContext().getCacheDir());
    }

    /** 删除应用数据目录下的子目录 */
    public static boolean deleteDataSubdirOne() {
        return FileUtils.deleteFile(AppContextHolder.getContext().getFilesDir().getParent() + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static boolean deleteFilesDir() {
        return FileUtils.deleteFile(AppContextHolder.getContext().getFilesDir());
    }

    /** 删除应用数据目录下的另一个子目录 */
    public static boolean deleteDataSubdirTwo() {
        return FileUtils.deleteFile(AppContextHolder.getContext().getFilesDir().getParent() + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /** 根据路径删除文件 */
    public static boolean deleteByPath(String filePath) {
        return FileUtils.deleteFile(filePath);
    }

    /** 根据数据库名删除数据库 */
    public static boolean deleteDatabaseByName(String databaseName) {
        return AppContextHolder.getContext().deleteDatabase(databaseName);
    }

    /** 根据文件删除文件 */
    public static boolean deleteByFile(File file) {
        return FileUtils.deleteFile(file);
    }
}
