package com.synono.pack;

import java.io.Closeable;
import java.util.HashSet;

/**
 * 缓存文件锁（进程内），close 时释放
 */
public final class CacheLock implements Closeable {
    public static final HashSet<String> lockedPaths = new HashSet<>();

    public final String path;
    public boolean released;

    public CacheLock(String path) {
        this.path = path;
    }

    /**
     * 路径已被锁定时返回 null
     */
    public static CacheLock tryLock(String path) {
        synchronized (lockedPaths) {
            return lockedPaths.add(path) ? new CacheLock(path) : null;
        }
    }

    @Override
    public void close() {
        synchronized (lockedPaths) {
            if (!released) {
                released = true;
                lockedPaths.remove(path);
            }
        }
    }
}
