package com.synono.pack;

import java.lang.reflect.Type;

/**
 * 事件回调接口
 */
public interface Callback {

    interface Cancellable {
        void cancel();

        boolean isCancelled();
    }

    /**
     * 用于中断运行中的callback
     */
    class CancelException extends RuntimeException {
        public CancelException(String detailMessage) {
            super(detailMessage);
        }
    }

    interface ResultHandler<ResultType> {
        void handleResult(ResultType result);
    }

    interface Converter<PrepareType, ResultType> extends ResultCallback<ResultType> {
        ResultType convert(PrepareType prepareResult);
    }

    interface Filter<ResultType> extends ResultCallback<ResultType> {
        boolean accept(ResultType value);
    }

    interface CancellableFilter<ResultType> extends Filter<ResultType> {
        boolean isDone();
    }

    interface TypeProvider<ResultType> extends ResultCallback<ResultType> {
        Type getResultType();
    }

    interface ResultCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        void onFinished();

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelException cex);
    }

    interface ProgressCallback<ResultType> extends ResultCallback<ResultType> {

        void onWaiting();

        void onRetry();

        void onProgress(long total, long current, boolean isUploading);
    }

    interface TaskCallback<ItemType> extends Callback {

        void onStart();

        void onPrepared(ItemType itemType);

        void onSuccess(ItemType itemType);

        void onSuccessChecked(ItemType itemType, CancelException cex);

        void onErrorWithItem(ItemType itemType, Throwable ex, boolean isOnCallback);
    }
}
