/*
 * A File for a cache entry that also holds the CacheLock guarding it. Closing it, or finalizing
 * it, releases that lock quietly, and lock() hands the file to the DiskCache named by its parent
 * directory for commitFile.
 */
package com.synono.pack;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class CacheFile extends File implements Closeable {
    public CacheLock lock;
    public DiskCacheEntry cacheEntity;

    public CacheFile(DiskCacheEntry cacheEntity, final String pathname, final CacheLock lock) {
        super(pathname);
        this.cacheEntity = cacheEntity;
        this.lock = lock;
    }

    public CacheFile lock() throws IOException {
        return getCacheType().commitFile(this);
    }

    public DiskCache getCacheType() {
        // The cache is looked up by the parent directory's name, so the path must have a parent
        // directory.
        return DiskCache.getDiskCache(getParentFile().getName());
    }

    public DiskCacheEntry getCacheEntity() {
        return cacheEntity;
    }

    @Override
    public void close() throws IOException {
        IoUtils.closeQuietly(lock);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
