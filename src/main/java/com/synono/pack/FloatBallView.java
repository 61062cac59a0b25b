package com.synono.pack;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮球：代码绘制，可拖动，松手后贴边，闲置后半隐藏
 */
public class FloatBallView extends View {
    public static final int STATUS_LEFT = 1;
    public static final int STATUS_MOVING = 2;
    public static final int STATUS_RIGHT = 3;
    public static final long DOCK_DELAY = 3000;

    public int currentStatus = STATUS_LEFT;
    public boolean isOpen;
    public boolean isDragging;
    public int ballSize;
    public int touchSlop;
    public float downRawX, downRawY;
    public int startLeft, startTop;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BallClickListener touchListener;
    public Task clickListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable dockRunnable = new Runnable() {
        @Override
        public void run() {
            // 贴边半隐藏
            setAlpha(0.5f);
            setTranslationX(currentStatus == STATUS_RIGHT ? getWidth() / 2f : -getWidth() / 2f);
        }
    };

    public FloatBallView(Activity activity) {
        super(activity);
        ballSize = AppUtils.dip2px(activity, 48);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setCurrentStatus(int status) {
        currentStatus = status;
    }

    public void setBallTouchListener(BallClickListener listener) {
        touchListener = listener;
    }

    public void setBallClickListener(Task listener) {
        clickListener = listener;
    }

    // 是否显示红点
    public void setOpen(boolean open) {
        isOpen = open;
        invalidate();
    }

    // 完整显示，闲置一段时间后再贴边半隐藏
    public void refresh() {
        handler.removeCallbacks(dockRunnable);
        setAlpha(1f);
        setTranslationX(0);
        handler.postDelayed(dockRunnable, DOCK_DELAY);
    }

    public void detach() {
        handler.removeCallbacksAndMessages(null);
        touchListener = null;
        clickListener = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(ballSize, ballSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float r = ballSize / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCC333333);
        canvas.drawCircle(r, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.12f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r * 0.6f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(r, r, r * 0.25f, paint);
        if (isOpen) {
            paint.setColor(Color.RED);
            canvas.drawCircle(r * 1.6f, r * 0.4f, r * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(dockRunnable);
                setAlpha(1f);
                setTranslationX(0);
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startLeft = getLeft();
                startTop = getTop();
                isDragging = false;
                if (touchListener != null) {
                    touchListener.onBallPressed(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    isDragging = true;
                    currentStatus = STATUS_MOVING;
                }
                if (isDragging) {
                    moveTo(startLeft + (int) dx, startTop + (int) dy);
                    if (touchListener != null) {
                        touchListener.onBallDragged(event);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refresh();
                if (isDragging) {
                    moveToEdge();
                    if (touchListener != null) {
                        touchListener.onBallReleased(event);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.execute();
                }
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public final void moveTo(int left, int top) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = Math.max(0, Math.min(left, parent.getWidth() - getWidth()));
        params.topMargin = Math.max(0, Math.min(top, parent.getHeight() - getHeight()));
        setLayoutParams(params);
    }

    // 松手后吸附到较近的一边
    public final void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        boolean left = getLeft() + getWidth() / 2 < parent.getWidth() / 2;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = (left ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
        params.leftMargin = 0;
        params.rightMargin = 0;
        setLayoutParams(params);
        setCurrentStatus(left ? STATUS_LEFT : STATUS_RIGHT);
    }
}
