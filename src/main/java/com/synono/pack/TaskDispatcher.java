package com.synono.pack;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements TaskExecutor {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Executor pool = new PriorityThreadPool(true);

    @Override
    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void executeBackground(Runnable runnable) {
        pool.execute(new PriorityRunnable(PriorityLevel.DEFAULT, runnable));
    }

    @Override
    public void executeDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    @Override
    public void executeIo(Runnable runnable) {
        executeBackground(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public <T extends BaseTask<?>> Callback.Cancellable invokeTasks(final Callback.TaskCallback<T> taskCallback, final T... tasks) {
        taskCallback.onStart();
        for (T task : tasks) {
            task.group = taskCallback;
            taskCallback.onPrepared(task);
            wrapTask((BaseTask<?>) task);
        }
        return new Callback.Cancellable() {
            public boolean cancelled = false;

            @Override
            public void cancel() {
                cancelled = true;
                for (T task : tasks) {
                    task.cancel();
                }
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    /**
     * 同步执行, 在当前线程回调
     */
    @Override
    public <T> T call(BaseTask<T> task) throws Throwable {
        T result = null;
        try {
            result = task.doBackground();
            task.onSuccess(result);
        } catch (Callback.CancelException cex) {
            task.onCancelled(cex);
        } catch (Throwable ex) {
            task.onError(ex, false);
            throw ex;
        } finally {
            task.onFinished();
        }
        return result;
    }

    /**
     * 后台执行, 在主线程回调
     */
    @Override
    public <T> BaseTask<T> wrapTask(final BaseTask<T> task) {
        Executor executor = task.getExecutor() != null ? task.getExecutor() : pool;
        executor.execute(new PriorityRunnable(PriorityLevel.DEFAULT, new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                try {
                    if (task.isCancelled()) {
                        throw new Callback.CancelException(null);
                    }
                    result = task.doBackground();
                } catch (Throwable ex) {
                    error = ex;
                }
                deliver(task, result, error);
            }
        }));
        return task;
    }

    public <T> void deliver(final BaseTask<T> task, final T result, final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                Callback.TaskCallback group = task.group;
                try {
                    if (task.isCancelled() || error instanceof Callback.CancelException) {
                        Callback.CancelException cex = error instanceof Callback.CancelException
                                ? (Callback.CancelException) error : new Callback.CancelException(null);
                        task.onCancelled(cex);
                        if (group != null) group.onSuccessChecked(task, cex);
                    } else if (error != null) {
                        task.onError(error, false);
                        if (group != null) group.onErrorWithItem(task, error, false);
                    } else {
                        try {
                            task.onSuccess(result);
                            if (group != null) group.onSuccess(task);
                        } catch (Throwable ex) {
                            task.onError(ex, true);
                            if (group != null) group.onErrorWithItem(task, ex, true);
                        }
                    }
                } finally {
                    task.onFinished();
                }
            }
        });
    }
}
