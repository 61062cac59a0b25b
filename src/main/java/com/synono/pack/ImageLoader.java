package com.synono.pack;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public final class ImageLoader implements ImageManager {

    public static volatile ImageLoader instance;
    public static final Object instanceLock = new Object();

    public static void init() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        AppProvider.GlobalState.setImageManager(instance);
    }

    /**
     * 加载图片
     *
     * @param imageView 控件
     * @param url       图片路径
     */
    @Override
    public void loadImage(final ImageView imageView, final String url) {
        AppProvider.getNetworkClient().post(new Runnable() {
            @Override
            public void run() {
                CancelableTask.display(imageView, url, null, null);
            }
        });
    }

    /**
     * 加载图片
     *
     * @param imageView 控件
     * @param url       图片路径
     * @param options   参数
     */
    @Override
    public void loadImage(final ImageView imageView, final String url, final ImageOptions options) {
        AppProvider.getNetworkClient().post(new Runnable() {
            @Override
            public void run() {
                CancelableTask.display(imageView, url, options, null);
            }
        });
    }

    /**
     * 加载图片
     *
     * @param imageView 控件
     * @param url       图片路径
     * @param callback  回调
     */
    @Override
    public void loadImage(final ImageView imageView, final String url, final Callback.ResultCallback<Drawable> callback) {
        AppProvider.getNetworkClient().post(new Runnable() {
            @Override
            public void run() {
                CancelableTask.display(imageView, url, null, callback);
            }
        });
    }

    /**
     * 加载图片
     *
     * @param imageView 控件
     * @param url       图片路径
     * @param options   参数
     * @param callback  回调
     */
    @Override
    public void loadImage(final ImageView imageView, final String url, final ImageOptions options, final Callback.ResultCallback<Drawable> callback) {
        AppProvider.getNetworkClient().post(new Runnable() {
            @Override
            public void run() {
                CancelableTask.display(imageView, url, options, callback);
            }
        });
    }

    /**
     * 加载图片
     *
     * @param imageUrl 地址
     * @param options  参数
     * @param callback 回调
     */
    @Override
    public Callback.Cancellable loadDrawable(String imageUrl, ImageOptions options, Callback.ResultCallback<Drawable> callback) {
        return CancelableTask.loadDrawable(imageUrl, options, callback);
    }

    /**
     * 加载文件
     *
     * @param source   地址
     * @param options  参数
     * @param callback 回调
     */
    @Override
    public Callback.Cancellable loadFile(String source, ImageOptions options, Callback.Filter<File> callback) {
        return CancelableTask.loadFile(source, options, callback);
    }

    /**
     * 清除图片内存缓存
     */
    @Override
    public void clearMemory() {
        CancelableTask.clearMemory();
    }

    /**
     * 释放资源。
     */
    @Override
    public void release() {
        CancelableTask.release();
        ResourceCache.release();
    }
}
