package com.synono.pack;

public interface ProgressListener {
    /**
     * @return false 取消
     */
    boolean onProgress(long total, long current, boolean isUploading);
}
