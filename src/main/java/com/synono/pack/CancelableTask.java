package com.synono.pack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载任务：后台取文件（网络图片经 ResourceCache 缓存）并解码，主线程回调
 */
public final class CancelableTask implements Callback.Cancellable, Runnable {
    public static final LruCache<String, Drawable> memoryCache = new LruCache<>(20);
    public static final Set<CancelableTask> running = Collections.synchronizedSet(new HashSet<CancelableTask>());

    public final String url;
    public final WeakReference<ImageView> viewRef;
    public final Callback.ResultCallback<Drawable> drawableCallback;
    public final Callback.Filter<File> fileCallback;
    public volatile boolean cancelled;

    public CancelableTask(String url, ImageView view, Callback.ResultCallback<Drawable> drawableCallback, Callback.Filter<File> fileCallback) {
        this.url = url;
        this.viewRef = new WeakReference<>(view);
        this.drawableCallback = drawableCallback;
        this.fileCallback = fileCallback;
    }

    public static void display(ImageView view, String url, ImageOptions options, Callback.ResultCallback<Drawable> callback) {
        Drawable cached = memoryCache.get(url);
        if (cached != null) {
            view.setImageDrawable(cached);
            if (callback != null) {
                callback.onSuccess(cached);
                callback.onFinished();
            }
            return;
        }
        CancelableTask task = new CancelableTask(url, view, callback, null);
        // 占位：控件被复用时只显示最后一次请求的结果
        view.setImageDrawable(new CancelableDrawableWrapper(task, view.getDrawable()));
        task.start();
    }

    public static Callback.Cancellable loadDrawable(String url, ImageOptions options, Callback.ResultCallback<Drawable> callback) {
        return new CancelableTask(url, null, callback, null).start();
    }

    public static Callback.Cancellable loadFile(String url, ImageOptions options, Callback.Filter<File> callback) {
        return new CancelableTask(url, null, null, callback).start();
    }

    public static void clearMemory() {
        memoryCache.evictAll();
    }

    /**
     * 取消所有进行中的任务
     */
    public static void release() {
        for (CancelableTask task : running.toArray(new CancelableTask[0])) {
            task.cancel();
        }
    }

    public CancelableTask start() {
        running.add(this);
        AppProvider.getNetworkClient().executeBackground(this);
        return this;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        Object result = null;
        Throwable error = null;
        try {
            File file = fetchFile();
            result = fileCallback != null || cancelled ? file : decode(file);
        } catch (Throwable e) {
            error = e;
        } finally {
            running.remove(this);
        }
        finish(result, error);
    }

    public File fetchFile() throws IOException {
        if (!url.startsWith("http")) {
            return new File(url.startsWith("file://") ? url.substring(7) : url);
        }
        DiskCache cache = ResourceCache.get();
        CacheFile cached = cache.getFile(url);
        if (cached != null) {
            cached.close();
            if (fileCallback == null || fileCallback.accept(cached)) {
                return cached;
            }
        }
        CacheFile temp = cache.createTempFile(url);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new URL(url).openStream();
            out = new FileOutputStream(temp);
            out.write(IoUtils.readBytes(in));
        } finally {
            IoUtils.closeQuietly(in, out, temp);
        }
        CacheFile file = temp.lock();
        file.close();
        return file;
    }

    public static Drawable decode(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        byte[] data;
        try {
            data = IoUtils.readBytes(in);
        } finally {
            IoUtils.close(in);
        }
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return new GifDrawable(Movie.decodeByteArray(data, 0, data.length), data.length);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException(file.getPath());
        }
        return new TaggedBitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
    }

    public void finish(final Object result, final Throwable error) {
        AppProvider.getNetworkClient().post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (!cancelled && error == null && result instanceof Drawable) {
                    memoryCache.put(url, (Drawable) result);
                    show((Drawable) result);
                }
                Callback.ResultCallback<Object> callback = (Callback.ResultCallback<Object>) (fileCallback != null ? fileCallback : drawableCallback);
                if (callback == null) {
                    return;
                }
                if (cancelled) {
                    callback.onCancelled(new Callback.CancelException(url));
                } else if (error != null) {
                    callback.onError(error, false);
                } else {
                    callback.onSuccess(result);
                }
                callback.onFinished();
            }
        });
    }

    public void show(Drawable drawable) {
        ImageView view = viewRef.get();
        if (view != null && view.getDrawable() instanceof CancelableDrawableWrapper
                && ((CancelableDrawableWrapper) view.getDrawable()).getOwner() == this) {
            view.setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }
}
