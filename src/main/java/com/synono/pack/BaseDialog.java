package com.synono.pack;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 兼容版本对话框基类<p>
 * 
 * 提供Dialog基类功能：<br>
 * 1. 触摸外部区域自动关闭对话框<br>
 * 2. 支持更改弹窗位置 （仅在非全屏情况下生效）<p>
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /** 内容容器视图，包含具体的对话框内容 */
    public LinearLayout innerLayout;
    
    /** 外层容器视图，用于实现点击外部关闭功能 */
    public LinearLayout outerLayout;

    /** 设置的内容视图 */
    public View contentView;

    /** 显示动画 */
    public BaseAnimator showAnimator;
    
    /** 消失动画 */
    public BaseAnimator dismissAnimator;

    /** 自动关闭相关变量 */
    public boolean autoDismiss = false;
    public long autoDismissDelay = 1500;  // 默认延迟1.5秒
    public Handler handler = new Handler(Looper.getMainLooper());

    /** 日志标签 */
    public String tag;

    /** 上下文引用，用于获取资源和创建视图 */
    public Context context;

    /** 是否根据内容大小调整窗口大小，默认为false（使用全屏大小） */
    public boolean wrapContent;

    /** 触摸取消标志，控制点击外部是否关闭对话框 */
    public boolean cancelableOnTouch;

    /** 动画进行中标志，避免动画过程中的重复操作 */
    public boolean isAnimating;

    /** 对话框消失状态标志，避免重复执行消失动画 */
    public boolean isDismissing;

    /** 为true时显示前不设置不可聚焦标志，也不同步系统UI */
    public boolean skipDimBehind = false;

    public float widthScale;
    public float heightScale;

    public LinearLayout getOuterLayout() {
        return this.outerLayout;
    }

    public DisplayMetrics displayMetrics;


    public final void setupWindow() {
        // 设置窗口特性
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 设置窗口背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        // 设置窗口标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public abstract void prepareLayout();


    /**
     * 设置显示动画
     */
    @SuppressWarnings("unchecked")
    public T setShowAnimator(BaseAnimator showAnimator) {
        this.showAnimator = showAnimator;
        return (T) this;
    }

    /**
     * 设置消失动画
     */
    @SuppressWarnings("unchecked")
    public T setDismissAnimator(BaseAnimator dismissAnimator) {
        this.dismissAnimator = dismissAnimator;
        return (T) this;
    }

    public BaseDialog(Context context) {
        super(context);

        // 保存上下文引用
        this.context = context;

        // 使用辅助方法设置窗口
        setupWindow();
        
        // 生成简化的日志标签
        this.tag = getClass().getSimpleName();

        // 使对话框默认可以点击外部取消
        setCanceledOnTouchOutside(true);

        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
    }
    
    /**
     * 构造函数
     * 
     * @param context 上下文对象
     * @param wrapContent 是否根据内容大小调整窗口大小
     */

    public BaseDialog(Context context, boolean wrapContent) {
        this(context);
        this.wrapContent = wrapContent;
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param wrapContent 是否根据内容大小调整窗口大小
     * @param skipDimBehind 是否跳过显示时的不可聚焦处理
     */

    public BaseDialog(Context context, boolean wrapContent, boolean skipDimBehind) {
        this(context);
        this.wrapContent = wrapContent;
        this.skipDimBehind = skipDimBehind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
        
        // 初始化显示参数
        this.displayMetrics = context.getResources().getDisplayMetrics();

        // 创建外层容器 - 用于下面的视图
        this.outerLayout = new LinearLayout(context);
        outerLayout.setGravity(Gravity.CENTER);

        // 创建内容视图
        this.innerLayout = new LinearLayout(context);
        innerLayout.setGravity(Gravity.CENTER);

        contentView = createContentView();
        // 设置内容视图的布局参数
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;

        //布局层级
        //outerLayout
        // -> innerLayout
        // ---> contentView



        innerLayout.addView(contentView, contentParams);



        // 设置容器布局参数
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        containerParams.gravity = Gravity.CENTER;
        outerLayout.addView(innerLayout, containerParams);

        // 允许子类进行内容视图初始化
        onContentViewCreated(contentView);

        // 设置Dialog根据wrapContent标志设置不同的布局参数
        if (wrapContent) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            setContentView(outerLayout, layoutParams);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // 全屏显示模式，使用外层容器作为内容视图
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            setContentView(outerLayout, layoutParams);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        // 添加触摸监听：点击外部区域关闭对话框
        outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouch) {
                    dismiss();
                }
            }
        });

        // 内容视图设置可点击，阻止事件穿透到外层容器
        contentView.setClickable(true);
    }

    @Override
    public void show() {
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
        if (!skipDimBehind) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (!skipDimBehind) {
            syncSystemUi(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public final void syncSystemUi(View decorView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(((Activity) this.context).getWindow().getDecorView().getSystemUiVisibility());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));

        // 子类在此进行布局准备
        prepareLayout();


        applyFullscreenWindow(getWindow());

        innerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // 应用进入动画
        if (showAnimator != null) {
            showAnimator.setListener(new BaseAnimator.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setAnimating(BaseDialog.this, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setAnimating(BaseDialog.this, false);
                    startAutoDismiss(BaseDialog.this);  // 动画结束后启动自动关闭
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setAnimating(BaseDialog.this, false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(innerLayout);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
    }


    @Override
    public void dismiss() {
        Log.d(tag, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
        if (dismissAnimator != null) {
            dismissAnimator.setListener(new BaseAnimator.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setDismissing(BaseDialog.this, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setDismissing(BaseDialog.this, false);
                    dismissSafely();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setDismissing(BaseDialog.this, false);
                    dismissSafely();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(innerLayout);

        } else {
            dismissSafely();
        }
    }

    public void dismissSafely() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean setAnimating(BaseDialog view, boolean animating) {
        view.isAnimating = animating;
        return animating;
    }

    public static boolean setDismissing(BaseDialog view, boolean dismissing) {
        view.isDismissing = dismissing;
        return dismissing;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelableOnTouch = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onBackPressed() {
        if (!isDismissing && !isAnimating && !autoDismiss) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDismissing || isAnimating || autoDismiss) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取Dialog的内容视图
     *
     * @return 内容视图
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 子类实现此方法创建内容视图
     * 注意：此方法中只应该进行视图的创建和基础配置，不要访问window或进行布局操作
     *
     * @return 创建的内容视图
     */
    public abstract View createContentView();


    /**
     * 内容视图创建后的回调，子类可重写此方法进行额外配置
     * 注意：此方法被调用时，视图尚未添加到Dialog中，不要在此方法中访问window或进行布局操作
     *
     * @param contentView 创建好的内容视图
     */
    public void onContentViewCreated(View contentView) {
        // 子类可重写此方法进行额外配置
    }

    /**
     * 设置是否在Dialog打开时添加变暗背景
     */
    @SuppressWarnings("unchecked")
    public T setDimBehind(boolean dimBehind) {
        if (dimBehind) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    public T setAnimationEnabled(boolean enabled) {
        return setDimBehind(enabled);
    }

    public T setDialogStyle(DialogStyle style) {
        return setShowAnimator(style);
    }


    /**
     * 设置自动关闭
     */
    @SuppressWarnings("unchecked")
    public T setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    /**
     * 设置自动关闭延迟时间（毫秒）
     */
    @SuppressWarnings("unchecked")
    public T setAutoDismissDelay(long delay) {
        this.autoDismissDelay = delay;
        return (T) this;
    }

    /**
     * 启动自动关闭
     */
    public final void scheduleAutoDismiss() {
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    // 在动画结束时调用scheduleAutoDismiss
    public static void startAutoDismiss(BaseDialog dialog) {
        dialog.scheduleAutoDismiss();
    }

    /**
     * 为弹窗添加全屏属性
     *
     * @param window
     */
    public static void applyFullscreenWindow(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 在指定位置显示对话框（仅在非全屏模式下生效）
     *
     * @param gravity 位置，例如 Gravity.TOP | Gravity.LEFT
     * @param x       以 gravity 指定起点的 x 方向偏移（像素）
     * @param y       以 gravity 指定起点的 y 方向偏移（像素）
     */
    public void showAtPosition(int gravity, int x, int y) {
        if (wrapContent) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(gravity);
            params.x = x;
            params.y = y;
        }
        show();
    }

    /**
     * 带动画显示对话框
     *
     * @param animationResId 窗口动画资源ID
     */
    public void showWithAnimation(int animationResId) {
        Window window = getWindow();

        window.setWindowAnimations(animationResId);
        show();
    }

    public void showAtTopLeft(int x, int y) {
        showAtPosition(Gravity.LEFT | Gravity.TOP, x, y);
    }
}
