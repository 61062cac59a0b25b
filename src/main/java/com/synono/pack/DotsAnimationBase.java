package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 五个圆点按 dotScales 缩放的加载动画基类
 */
public abstract class DotsAnimationBase extends BaseAnimatedDrawable {
    public float[] dotScales = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    public void registerUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        putUpdateListener(animator, updateListener);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        float spacing = 4;
        float radius = (Math.min(getBoundsWidth(), getBoundsHeight()) - 4 * spacing) / 10;
        float startX = getBoundsWidth() / 2f - 4 * radius - 2 * spacing;
        for (int i = 0; i < dotScales.length; i++) {
            canvas.save();
            canvas.translate(startX + (2 * radius + spacing) * i, getBoundsHeight() / 2f);
            canvas.scale(dotScales[i], dotScales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
