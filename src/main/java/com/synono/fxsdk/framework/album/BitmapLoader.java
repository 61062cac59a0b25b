/*
 * Loads image files into bitmaps on a thread pool and keeps them in a memory LRU cache whose key
 * is the path plus the requested width and height. loadBitmap checks that cache first and, on a
 * miss, queues a decode task. The task runs only if the path was added with registerPath
 * beforehand, and cancelPendingLoads clears those paths. Sized requests are sampled down, cropped
 * to a centered square and, when heavily sampled, also written as PNG to a disk cache that is
 * reused while it is not older than the source. Each result, even a null bitmap, reaches the
 * Callback through a Handler created on the thread that called loadAsync.
 */
package com.synono.fxsdk.framework.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.WindowManager;

import com.synono.pack.AppUtils;
import com.synono.pack.CryptoUtils;
import com.synono.pack.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapLoader {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * loader; release sets it back to null so the next getInstance builds a fresh one.
     */
    public static volatile BitmapLoader instance;
    /**
     * Paths that queued tasks may still decode; each task checks this list before decoding. It is
     * synchronized because pool threads read it while the caller adds and removes entries.
     */
    public List<String> registeredPaths;
    /**
     * Entry sizes and capacity are both in kilobytes; release sets this to null, and the tasks
     * check for that before touching it.
     */
    public LruCache<String, Bitmap> bitmapCache;
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its two core threads, so at
     * most two decodes run at once and the rest wait in order.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap, String path, Object... extras);
    }

    public BitmapLoader() {
        // 最大可用内存的 4 分之 1
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        bitmapCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // Measured in KB to match the capacity: a 1000x1000 ARGB_8888 bitmap has 4000 row
                // bytes, so 4000 * 1000 / 1024 = 3906.
                return (value.getRowBytes() * value.getHeight()) / 1024;
            }
        };
        registeredPaths = Collections.synchronizedList(new ArrayList<String>());
    }

    /**
     * Empties the cache and shrinks it to 1 KB, so almost any later put is evicted at once until
     * resetCacheSize restores the capacity; the decode path calls this after running out of
     * memory.
     */
    public void trimCache() {
        bitmapCache.evictAll();
        bitmapCache.resize(1);
    }

    // 缩小BitmapCache
    public void shrinkCache() {

        // LruCache.resize also evicts least-recently-used entries until the contents fit the new
        // eighth-of-heap limit.
        bitmapCache.resize((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    // 重置缓存大小
    public void resetCacheSize() {
        // 最大可用内存的 4 分之 1
        bitmapCache.resize((int) (Runtime.getRuntime().maxMemory() / 1024 / 4));
    }

    public static BitmapLoader getInstance() {

        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Cuts a pixel-by-pixel square from the middle of the bitmap; because the offsets use integer
     * division, a 101x100 input with pixel 100 gives offsets 0 and 0 and comes back unchanged. On
     * success the input is recycled, so callers must use only the returned bitmap; if memory runs
     * out the input is returned intact.
     */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int pixel) {
        if (bitmap == null || pixel <= 0) {
            return null;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int srcLeft = (bitmapWidth - pixel) / 2;
        int srcTop = (bitmapHeight - pixel) / 2;
        if (srcLeft == 0 && srcTop == 0) {
            return bitmap;
        }

        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(bitmap, srcLeft, srcTop, pixel, pixel);
        } catch (OutOfMemoryError error) {
            return bitmap;
        }
        try {
            bitmap.recycle();
        } catch (OutOfMemoryError error) {
            // 回收失败时仍返回裁剪后的图片
        }
        return newBitmap;
    }

    /**
     * Returns the cached bitmap at once, or null after queuing an async load whose result is later
     * passed to callback.
     */
    public Bitmap loadBitmap(final Activity activity, final String path, final int requestWidth, final int requestHeight, final Callback callback, final Object... extras) {

        Bitmap bitmap = getCachedBitmap(path, requestWidth, requestHeight);

        if (bitmap != null) {
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            loadAsync(activity, path, requestWidth, requestHeight, callback, extras);
        }
        return bitmap;
    }

    public void registerPath(String path) {

        registeredPaths.add(path);
    }

    public void removePath(String path) {

        registeredPaths.remove(path);
    }

    /**
     * Clearing the paths makes every task that has not yet started its check return early; tasks
     * still waiting in the queue are also removed so they never run at all.
     */
    public void cancelPendingLoads() {

        registeredPaths.clear();
        BlockingQueue<Runnable> queueTasks = executor.getQueue();
        for (Runnable runnable : queueTasks) {
            executor.remove(runnable);
        }
    }

    /**
     * After this the instance must not be used again: the cache is null, so getCachedBitmap fails,
     * and the shut-down executor rejects new tasks.
     */
    public void release() {

        bitmapCache.evictAll();
        bitmapCache = null;
        instance = null;
        executor.shutdown();
    }

    public final void loadAsync(final Activity activity, final String path, final int requestWidth, final int requestHeight, final Callback callback, final Object... extras) throws OutOfMemoryError {

        // new Handler() binds to the calling thread's Looper, so loadAsync must be called from a
        // thread that has one, normally the main thread, and the callback runs there.
        final android.os.Handler handler = new android.os.Handler() {

            @Override
            public void handleMessage(Message msg) {
                callback.onBitmapLoaded((Bitmap) msg.obj, path, extras);
            }
        };
        executor.execute(new Runnable() {

            public void run() {
                // Returning here sends no message, so the callback is never called for a path that
                // is not registered or after release.
                if (!registeredPaths.contains(path) || bitmapCache == null) {
                    return;
                }
                Bitmap bitmap = null;
                // A zero width or height means no size was requested: the image is sampled against
                // the screen width on both axes and is neither cropped nor written to disk.
                if (requestWidth == 0 || requestHeight == 0) {

                    // 未指定尺寸时按屏幕宽度采样
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels,
                    // which calculateInSampleSize needs.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(path, options);
                    options.inSampleSize = calculateInSampleSize(options,
                            ((WindowManager) activity.getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay().getWidth(),
                            ((WindowManager) activity.getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay().getWidth());
                    options.inJustDecodeBounds = false;

                    try {
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (OutOfMemoryError error) {
                        // Retries once after emptying the memory cache; a second OutOfMemoryError
                        // escapes the task and no message is sent.
                        trimCache();
                        bitmap = BitmapFactory.decodeFile(path, options);
                    }
                } else {

                    File originalFile = new File(path);
                    // The disk file name is a hash of the same path-and-size key that the memory
                    // cache uses, so each requested size gets its own file.
                    String pathOfMD5 = CryptoUtils.md5Hex(path + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestWidth + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestHeight);
                    File cachedFileDir = new File(AppUtils.getDiskCacheDir(activity));
                    if (!cachedFileDir.exists()) {
                        cachedFileDir.mkdirs();
                    }
                    String pathOfCachedFile = AppUtils.getDiskCacheDir(activity) + pathOfMD5 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    File cachedFile = new File(pathOfCachedFile);

                    // The disk copy is reused only if it is at least as new as the source file, so
                    // an edited image is decoded again.
                    if (cachedFile.exists() && originalFile.lastModified() <= cachedFile.lastModified()) {
                        // 读取缓存
                        Bitmap cachedBitmap = BitmapFactory.decodeFile(pathOfCachedFile);
                        if (cachedBitmap != null) {
                            bitmap = cachedBitmap;
                        }
                    }

                    if (bitmap == null) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(path, options);
                        options.inSampleSize = calculateInSampleSize(options, requestWidth, requestHeight);
                        options.inJustDecodeBounds = false;

                        try {
                            bitmap = BitmapFactory.decodeFile(path, options);
                        } catch (OutOfMemoryError error) {
                            bitmap = null;
                        }

                        // Crops to the shorter side, for example 800x600 becomes 600x600.
                        if (bitmap != null && bitmapCache != null) {
                            int pixels = 0;
                            pixels = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
                            bitmap = cropCenterSquare(bitmap, pixels);
                        }

                        // The result goes to disk only when the sample size is at least 4, that is
                        // when the source is at least four times the requested size on one axis;
                        // smaller reductions are decoded again next time.
                        if (options.inSampleSize >= 4 && bitmap != null) {
                            // 保存图片
                            try {
                                File file = new File(pathOfCachedFile);
                                if (!file.exists()) {
                                    file.createNewFile();
                                } else {
                                    file.delete();
                                    file.createNewFile();
                                }

                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality argument is ignored.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                    fos.write(baos.toByteArray());
                                    fos.flush();
                                } finally {
                                    fos.close();
                                }

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    } else if (bitmapCache != null) {
                        int pixels = 0;
                        pixels = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
                        bitmap = cropCenterSquare(bitmap, pixels);
                    }
                }
                // Stored already cropped under the same key that getCachedBitmap builds.
                if (bitmap != null && bitmapCache != null) {
                    bitmapCache.put(path + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestWidth + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestHeight, bitmap);
                }
                Message msg = Message.obtain();
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Takes the larger of the two truncated ratios, with a floor of 1: a 4000x3000 image requested
     * at 500x500 gives 8 and 6, so 8. BitmapFactory then rounds the value down to a power of two.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int requestWidth, int requestHeight) {
        if (options == null) {
            return 1;
        }
        int inSampleSizeW = (int) (options.outWidth / ((float) requestWidth));
        int inSampleSizeH = (int) (options.outHeight / ((float) requestHeight));
        int inSampleSize = inSampleSizeW > inSampleSizeH ? inSampleSizeW : inSampleSizeH;
        return inSampleSize >= 1 ? inSampleSize : 1;
    }

    public final Bitmap getCachedBitmap(String path, int requestWidth, int requestHeight) {
        return bitmapCache.get(path + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestWidth + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestHeight);
    }
}
