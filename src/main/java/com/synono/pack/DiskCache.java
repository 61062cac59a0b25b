package com.synono.pack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 磁盘缓存：缓存目录下的一个子目录，文件名为 key 的 md5
 */
public final class DiskCache {
    public static final HashMap<String, DiskCache> caches = new HashMap<>();
    public static final String TEMP_SUFFIX = ".tmp";

    public final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DiskCache getDiskCache(String dirName) {
        DiskCache cache = caches.get(dirName);
        if (cache == null) {
            cache = new DiskCache(new File(AppContextHolder.getContext().getCacheDir(), dirName));
            caches.put(dirName, cache);
        }
        return cache;
    }

    public DiskCacheEntry newEntry(String key) {
        DiskCacheEntry entry = new DiskCacheEntry();
        entry.setKey(key);
        entry.setPath(new File(dir, CryptoUtils.md5Hex(key)).getPath());
        return entry;
    }

    /**
     * 已缓存的文件，不存在或被锁定时返回 null
     */
    public CacheFile getFile(String key) {
        DiskCacheEntry entry = newEntry(key);
        if (!new File(entry.getPath()).exists()) {
            return null;
        }
        CacheLock lock = CacheLock.tryLock(entry.getPath());
        return lock == null ? null : new CacheFile(entry, entry.getPath(), lock);
    }

    /**
     * 写入用的临时文件，写完后 commitFile
     */
    public CacheFile createTempFile(String key) throws IOException {
        DiskCacheEntry entry = newEntry(key);
        String path = entry.getPath() + TEMP_SUFFIX;
        CacheLock lock = CacheLock.tryLock(path);
        if (lock == null || !FileUtils.ensureDirectory(dir)) {
            IoUtils.closeQuietly(lock);
            throw new IOException(path);
        }
        return new CacheFile(entry, path, lock);
    }

    /**
     * 把临时文件提交为缓存文件
     */
    public CacheFile commitFile(CacheFile file) throws IOException {
        DiskCacheEntry entry = file.getCacheEntity();
        CacheLock lock = CacheLock.tryLock(entry.getPath());
        if (lock == null) {
            throw new IOException(entry.getPath());
        }
        CacheFile dest = new CacheFile(entry, entry.getPath(), lock);
        if (!file.renameTo(dest)) {
            dest.close();
            throw new IOException(file.getPath());
        }
        file.close();
        return dest;
    }

    public void clear() {
        FileUtils.deleteFile(dir);
    }
}
