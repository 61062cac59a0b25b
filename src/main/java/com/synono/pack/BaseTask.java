package com.synono.pack;

import java.util.concurrent.Executor;

/**
 * 后台执行, 结果在主线程回调 (由 TaskExecutor 调度)
 */
public abstract class BaseTask<ResultType> implements Callback.Cancellable {
    public volatile boolean cancelled = false;
    public Callback.TaskCallback group;

    public abstract ResultType doBackground() throws Throwable;

    public void onSuccess(ResultType result) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onCancelled(Callback.CancelException cex) {
    }

    public void onFinished() {
    }

    public void cancelWorks() {
    }

    public Executor getExecutor() {
        return null;
    }

    @Override
    public final void cancel() {
        if (!cancelled) {
            cancelled = true;
            cancelWorks();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
