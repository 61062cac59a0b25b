/*
 * Shows toasts through one shared Toast slot, using either the platform default layout or a custom
 * view supplied by the caller, at a position that can be configured. Every show path ends in
 * showToast, which first cancels the previous toast, so this class shows at most one toast at a
 * time. The post variants move to the main looper through mainHandler, while the show variants run
 * on the calling thread. All state is static and shared by every caller.
 */
package com.synono.pack;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast帮助类
 *
 */

public final class ToastHelper {

    /**
     * When set, every later toast uses this same view instance instead of the default layout.
     */
    public static View customView;
    /**
     * The toast currently shown. cancel() hides it and resets this field to null.
     */
    public static Toast toast;
    /**
     * Default position is bottom-centered, raised by yOffset.
     */
    public static int gravity = Gravity.CENTER | Gravity.BOTTOM;
    public static int xOffset = 0;
    /**
     * Converts 64dp to pixels with rounding: at density 1.5, 96 + 0.5 truncates to 96. Because
     * this reads the context during class initialization, AppContextHolder must already hold a
     * context when ToastHelper is first used.
     */
    public static int yOffset = (int) (AppContextHolder.getContext().getResources().getDisplayMetrics().density * 64 + 0.5);

    /**
     * Bound to the main looper, so the post methods can be called from any thread.
     */
    public static Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    public ToastHelper() {
        // Blocks instantiation, since the class is used only through its static members.
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取当前Toast的视图对象
     *
     * @return 当前Toast的视图对象
     */
    public static View getCurrentView() {
        // The custom view takes priority. Otherwise the current toast's view is returned, or null
        // when neither exists.
        if (null != customView) {
            return customView;
        } else if (null != toast) {
            return toast.getView();
        }
        return null;
    }

    /**
     * 设置自定义布局
     *
     * @param resId 布局资源id
     */
    public static void setCustomLayout(int resId) {
        LayoutInflater inflate = (LayoutInflater) AppContextHolder.getContext()
                .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Inflated without a parent, so the root's layout attributes are not applied.
        customView = inflate.inflate(resId, null);
    }

    /**
     * 设置自定义布局View
     *
     * @param view 布局或View
     */
    public static void setCustomView(View view) {
        customView = view;
    }

    /**
     * 设置{@link Toast#setGravity(int, int, int)}的参数
     */
    public static void setPosition(int gravity, int xOffset, int yOffset) {
        // Takes effect from the next toast shown; a toast already on screen keeps its position.
        ToastHelper.gravity = gravity;
        ToastHelper.xOffset = xOffset;
        ToastHelper.yOffset = yOffset;
    }

    /**
     * 在主线程post执行
     *
     * @param text 文本
     */
    public static void postShortText(final CharSequence text) {
        // The text is captured now and shown later, when the main thread runs this runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param resId 资源id
     */
    public static void postShortResource(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param id     字符串id
     * @param params 参数
     */
    public static void postShortFormatResource(final int id, final Object... params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatResource(id, Toast.LENGTH_SHORT, params);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param format 字符串格式
     * @param params 参数
     */
    public static void postShortFormat(final String format, final Object... params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormat(format, Toast.LENGTH_SHORT, params);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param text 文本
     */
    public static void postLongText(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param resId 资源id
     */
    public static void postLongResource(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(resId, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param id     字符串id
     * @param params 参数
     */
    public static void postLongFormatResource(final int id, final Object... params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatResource(id, Toast.LENGTH_LONG, params);
            }
        });
    }

    /**
     * 在主线程post执行
     *
     * @param format 字符串格式
     * @param params 参数
     */
    public static void postLongFormat(final String format, final Object... params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormat(format, Toast.LENGTH_LONG, params);
            }
        });
    }

    /**
     * 显示文本
     *
     * @param text 文本
     */
    public static void show(CharSequence text, int duration) {
        showToast(text, duration);
    }

    /**
     * 显示资源文本
     *
     * @param resId 资源id
     */
    public static void showResource(int resId, int duration) {
        showResourceText(resId, duration);
    }

    /**
     * 显示格式化的资源文本
     *
     * @param id     字符串id
     * @param params 参数
     */
    public static void showFormatResource(int id, int duration, Object[] params) {
        showResourceFormatted(id, duration, params);
    }

    /**
     * 显示格式化文本
     *
     * @param format 字符串格式
     * @param params 参数
     */
    public static void showFormat(String format, int duration, Object[] params) {
        showFormatted(format, duration, params);
    }

    /**
     * 显示短文本
     *
     * @param text 文本
     */
    public static void showShortText(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短文本
     *
     * @param resId 资源id
     */
    public static void showShortResource(int resId) {
        showResourceText(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短文本
     *
     * @param id     字符串id
     * @param params 参数
     */
    public static void showShortFormatResource(int id, Object... params) {
        showResourceFormatted(id, Toast.LENGTH_SHORT, params);
    }

    /**
     * 显示短文本
     *
     * @param format 字符串格式
     * @param params 参数
     */
    public static void showShortFormat(String format, Object... params) {
        showFormatted(format, Toast.LENGTH_SHORT, params);
    }

    /**
     * 显示长文本
     *
     * @param text 文本
     */
    public static void showLongText(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * 显示长文本
     *
     * @param resId 资源id
     */
    public static void showLongResource(int resId) {
        showResourceText(resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示长文本
     *
     * @param id     字符串id
     * @param params 参数
     */
    public static void showLongFormatResource(int id, Object... params) {
        showResourceFormatted(id, Toast.LENGTH_LONG, params);
    }

    /**
     * 显示长文本
     *
     * @param format 字符串格式
     * @param params 参数
     */
    public static void showLongFormat(String format, Object... params) {
        showFormatted(format, Toast.LENGTH_LONG, params);
    }

    public static void showResourceText(int resId, int duration) {
        // getText may carry styling, which toString flattens to plain text.
        showToast(AppContextHolder.getContext().getResources().getText(resId).toString(), duration);
    }

    public static void showResourceFormatted(int format, int duration, Object... params) {
        // Formats with the app's resources. If the placeholders need more params than were given,
        // String.format throws.
        String text = AppContextHolder.getContext().getResources().getString(format);
        showToast(String.format(text, params), duration);
    }

    public static void showFormatted(String format, int duration, Object... params) {
        showToast(String.format(format, params), duration);
    }

    public static void showToast(CharSequence text, int duration) {
        // Cancelling first means a quick second call replaces the current toast instead of waiting
        // behind it.
        cancel();

        if (customView != null) {
            toast = new Toast(AppContextHolder.getContext());
            toast.setView(customView);
            toast.setDuration(duration);
            // Text is written into the custom view only if it contains a view with id
            // android.R.id.message. Otherwise the custom view is shown as it is.
            TextView message = customView.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
        } else {
            toast = Toast.makeText(AppContextHolder.getContext(), text, duration);
        }
        // Position applies to both default and custom toasts.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void cancel() {
        // Does nothing when no toast is held; otherwise it hides the toast and clears the slot.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
