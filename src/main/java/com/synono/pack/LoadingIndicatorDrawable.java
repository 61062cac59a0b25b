/*
 * Draws a pulsing dot and two spinning arcs centred in its bounds. createAnimators builds three
 * ValueAnimators; each one writes one field in its update listener and calls invalidate.
 * drawContent reads dotScale, arcScale and rotation on each redraw, so these fields are the only
 * link between the two methods. Before the first update all three are 0, so the dot and arcs are
 * scaled down to nothing.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 加载指示器Drawable，展示旋转加载动画
 * 
 * 视觉效果：
 * - 中心圆点：填充圆，通过scale动画实现呼吸效果
 * - 外围两段圆弧：起始角为225度和45度、各跨90度的两条弧线，通过scale和rotation实现旋转动画
 */
public class LoadingIndicatorDrawable extends BaseAnimatedDrawable {
    /** 外圈圆弧的缩放比例，范围0.6-1.0，用于旋转时的呼吸效果 */
    public float arcScale;
    /** 中心圆点的缩放比例，范围0.3-1.0，用于圆点的脉动效果 */
    public float dotScale;
    /** 外圈圆弧的旋转角度，范围0-360度 */
    public float rotation;

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // cx and cy are half the bounds size, so for 100 x 100 bounds the origin is moved to (50,
        // 50).
        float cx = getBoundsWidth() / 2;
        float cy = getBoundsHeight() / 2;

        // ========== 绘制中心圆点 ==========
        canvas.save();
        canvas.translate(cx, cy);
        canvas.scale(dotScale, dotScale);
        paint.setStyle(Paint.Style.FILL);
        // The dot radius is cx / 2.5, for example 20 px for bounds 100 px wide, before dotScale is
        // applied.
        canvas.drawCircle(0, 0, cx / 2.5f, paint);
        canvas.restore();

        // ========== 绘制外圈旋转圆弧 ==========
        canvas.save();
        canvas.translate(cx, cy);
        canvas.scale(arcScale, arcScale);
        // Translating first makes both the scale and the rotation act around the centre rather
        // than the top-left corner.
        canvas.rotate(rotation);
        
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        float[] startArray = {225, 45};
        for (int i = 0; i < 2; i++) {
            // The oval is inset 12 px from each edge, a 76 px square for 100 x 100 bounds. The
            // arcs cover 225 to 315 degrees and 45 to 135 degrees, facing each other as open
            // strokes.
            canvas.drawArc(
                new RectF(-cx + 12, -cy + 12, cx - 12, cy - 12),
                startArray[i], 90, false, paint);
        }
        canvas.restore();
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        // 中心圆点的脉动动画：1.0 -> 0.3 -> 1.0
        ValueAnimator dotAnimator = ValueAnimator.ofFloat(1, 0.3f, 1);
        dotAnimator.setDuration(1000);
        // All three animators share this 1000 ms period and repeat without end.
        dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(dotAnimator, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dotScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // 外圈圆弧的呼吸动画：1.0 -> 0.6 -> 1.0
        ValueAnimator arcScaleAnimator = ValueAnimator.ofFloat(1, 0.6f, 1);
        arcScaleAnimator.setDuration(1000);
        arcScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(arcScaleAnimator, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // 外圈旋转动画：0度 -> 180度 -> 360度
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0, 180, 360);
        // 360 degrees equals 0 degrees, so each repeat carries on the spin without a visible jump
        // in angle.
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(rotateAnimator, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Order in the list is dot, arc scale, rotation.
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        animators.add(dotAnimator);
        animators.add(arcScaleAnimator);
        animators.add(rotateAnimator);
        return animators;
    }
}
