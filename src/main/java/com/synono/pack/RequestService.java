package com.synono.pack;

import java.lang.reflect.Type;

public final class RequestService implements ApiClient {
    public static final Object LOCK = new Object();
    public static volatile RequestService instance = null;

    public static void initialize() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RequestService();
                }
            }
        }
        AppProvider.GlobalState.setApiClient(instance);
    }

    @Override
    public <T> Callback.Cancellable enqueueCached(BaseRequest request, Callback.ResultCallback<T> callback) {
        return enqueueTyped(HttpMethod.GET, request, callback);
    }

    @Override
    public <T> T executeCached(BaseRequest request, Class<T> resultType) throws Throwable {
        return executeTyped(HttpMethod.POST, request, resultType);
    }

    @Override
    public <T> Callback.Cancellable enqueue(BaseRequest request, Callback.ResultCallback<T> callback) {
        return enqueueTyped(HttpMethod.POST, request, callback);
    }

    @Override
    public <T> Callback.Cancellable enqueueTyped(HttpMethod method, BaseRequest request, Callback.ResultCallback<T> callback) {
        request.setMethod(method);
        Callback.Cancellable cancellable = null;
        if (callback instanceof Callback.Cancellable) {
            cancellable = (Callback.Cancellable) callback;
        }
        RequestTask<T> task = new RequestTask<T>(request, cancellable, callback);
        return AppProvider.getNetworkClient().wrapTask(task);
    }

    @Override
    public <T> T execute(BaseRequest request, Class<T> resultType) throws Throwable {
        return executeTyped(HttpMethod.GET, request, resultType);
    }

    @Override
    public <T> T executeTyped(HttpMethod method, BaseRequest request, Class<T> resultType) throws Throwable {
        Callback.TypeProvider<T> callback = new TypeCallback<T>(resultType);
        return executeWithCallback(method, request, callback);
    }

    @Override
    public <T> T executeWithCallback(HttpMethod method, BaseRequest request, Callback.TypeProvider<T> callback) throws Throwable {
        request.setMethod(method);
        RequestTask<T> task = new RequestTask<T>(request, null, callback);
        return AppProvider.getNetworkClient().call(task);
    }


    public class TypeCallback<T> implements Callback.TypeProvider<T> {
        public final Class<T> resultType;

        public TypeCallback(Class<T> resultType) {
            this.resultType = resultType;
        }

        @Override
        public Type getResultType() {
            return this.resultType;
        }

        @Override
        public void onSuccess(T result) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
