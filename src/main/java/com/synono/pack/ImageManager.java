package com.synono.pack;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载接口
 */
public interface ImageManager {
    void loadImage(ImageView imageView, String url);

    void loadImage(ImageView imageView, String url, ImageOptions options);

    void loadImage(ImageView imageView, String url, Callback.ResultCallback<Drawable> callback);

    void loadImage(ImageView imageView, String url, ImageOptions options, Callback.ResultCallback<Drawable> callback);

    Callback.Cancellable loadDrawable(String url, ImageOptions options, Callback.ResultCallback<Drawable> callback);

    Callback.Cancellable loadFile(String url, ImageOptions options, Callback.Filter<File> callback);

    void clearMemory();

    void release();
}
