package com.synono.pack;

import java.io.InputStream;

/**
 * 把 HttpResponse 的内容解析为 T
 */
public abstract class ResponseParser<T> {
    public ProgressListener progressListener;

    public abstract T parseStream(InputStream inputStream) throws Throwable;

    public abstract T parseResponse(HttpResponse response) throws Throwable;

    public abstract T parseText(DiskCacheEntry entry) throws Throwable;

    public abstract ResponseParser<T> newInstance();

    public void applyCharset(BaseRequest request) {
    }

    public void cacheResult(HttpResponse response) {
    }

    public void cache(HttpResponse response, String text) {
        // 请求不带缓存键, 不写缓存
    }
}
