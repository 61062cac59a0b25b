package com.synono.pack;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * 一次网络请求: 后台发送并解析, 主线程回调 callback
 */
public class RequestTask<ResultType> extends BaseTask<ResultType> implements ProgressListener {
    public final BaseRequest request;
    public final Callback.Cancellable cancelHandler;
    public final Callback.ResultCallback<ResultType> callback;
    public final TrackListener tracker;
    public volatile HttpResponse response;
    public long lastProgressTime = 0;

    public RequestTask(BaseRequest request, Callback.Cancellable cancelHandler, Callback.ResultCallback<ResultType> callback) {
        this.request = request;
        this.cancelHandler = cancelHandler;
        this.callback = callback;
        TrackListener listener = RequestHandlerFactory.newDefaultHandler();
        this.tracker = listener == null ? null : new SafeListenerWrapper(listener);
    }

    public Type getResultType() {
        if (callback instanceof Callback.TypeProvider) {
            return ((Callback.TypeProvider<?>) callback).getResultType();
        }
        return TypeUtils.getTypeArgument(callback.getClass(), Callback.ResultCallback.class, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResultType doBackground() throws Throwable {
        if (callback instanceof Callback.ProgressCallback) {
            AppProvider.getNetworkClient().post(new Runnable() {
                @Override
                public void run() {
                    ((Callback.ProgressCallback<?>) callback).onWaiting();
                }
            });
        }
        if (tracker != null) tracker.trackRequest(request);
        request.init();
        response = RequestHandlerFactory.createHandler(request, getResultType());
        response.setProgressListener(this);
        if (tracker != null) tracker.trackStart(response);
        try {
            ResultType result = (ResultType) response.loadResult();
            if (tracker != null) tracker.trackEventWithData(response, result);
            return result;
        } catch (Throwable ex) {
            if (tracker != null) tracker.trackError(response, ex, isCancelled());
            throw ex;
        } finally {
            IoUtils.closeQuietly(response);
            if (tracker != null) tracker.trackEnd(response);
        }
    }

    @Override
    public boolean onProgress(final long total, final long current, final boolean isUploading) {
        long now = System.currentTimeMillis();
        if (callback instanceof Callback.ProgressCallback && !isCancelled() && (current == total || now - lastProgressTime >= 300)) {
            lastProgressTime = now;
            AppProvider.getNetworkClient().post(new Runnable() {
                @Override
                public void run() {
                    ((Callback.ProgressCallback<?>) callback).onProgress(total, current, isUploading);
                }
            });
        }
        return !isCancelled();
    }

    @Override
    public boolean isCancelled() {
        return super.isCancelled() || (cancelHandler != null && cancelHandler.isCancelled());
    }

    @Override
    public void cancelWorks() {
        if (request.cancelFast && response != null) {
            IoUtils.closeQuietly(response);
        }
    }

    @Override
    public Executor getExecutor() {
        return request.executor;
    }

    @Override
    public void onSuccess(ResultType result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(Callback.CancelException cex) {
        callback.onCancelled(cex);
    }

    @Override
    public void onFinished() {
        callback.onFinished();
    }
}
