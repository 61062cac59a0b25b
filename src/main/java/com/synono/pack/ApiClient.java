package com.synono.pack;

import java.io.File;

/**
 * 网络请求接口
 */
public interface ApiClient {

    <T> Callback.Cancellable enqueueCached(BaseRequest request, Callback.ResultCallback<T> callback);

    <T> T executeCached(BaseRequest request, Class<T> resultType) throws Throwable;

    <T> Callback.Cancellable enqueue(BaseRequest request, Callback.ResultCallback<T> callback);

    <T> Callback.Cancellable enqueueTyped(HttpMethod method, BaseRequest request, Callback.ResultCallback<T> callback);

    <T> T execute(BaseRequest request, Class<T> resultType) throws Throwable;

    <T> T executeTyped(HttpMethod method, BaseRequest request, Class<T> resultType) throws Throwable;

    <T> T executeWithCallback(HttpMethod method, BaseRequest request, Callback.TypeProvider<T> callback) throws Throwable;

    // 异步 POST 的其他调用名

    default <T> Callback.Cancellable send(BaseRequest request, Callback.ResultCallback<T> callback) {
        return enqueue(request, callback);
    }

    default <T> Callback.Cancellable sendRequest(BaseRequest request, Callback.ResultCallback<T> callback) {
        return enqueue(request, callback);
    }

    default <T> Callback.Cancellable execute(BaseRequest request, Callback.ResultCallback<T> callback) {
        return enqueue(request, callback);
    }

    default <T> Callback.Cancellable newRequest(BaseRequest request, Callback.ResultCallback<T> callback) {
        return enqueue(request, callback);
    }

    /**
     * GET 下载到 request 的 saveFilePath
     */
    default Callback.Cancellable download(BaseRequest request, Callback.ResultCallback<File> callback) {
        return enqueueCached(request, callback);
    }
}
