package com.synono.fxsdk.framework.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.synono.pack.AppUtils;
import com.synono.pack.BaseAnimatedDrawable;
import com.synono.pack.DotsLoadingView;

/**
 * 加载指示器：绘制并驱动一个 BaseAnimatedDrawable 指示器动画
 */
public class AVLoadingIndicatorView extends View {
    public BaseAnimatedDrawable indicator;
    public int defaultSize;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = AppUtils.dip2px(context, 48);
        indicator = new DotsLoadingView();
        indicator.setCallback(this);
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        postInvalidate();
    }

    // 显示并开始动画
    public void show() {
        setVisibility(VISIBLE);
        indicator.start();
        postInvalidate();
    }

    // 停止动画并隐藏
    public void hide() {
        indicator.stop();
        setVisibility(GONE);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
