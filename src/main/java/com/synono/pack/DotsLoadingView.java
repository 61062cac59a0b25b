/*
 * Draws a loading indicator of three dots in a row, each shrinking to 30% and growing back in
 * turn. createAnimators builds one endless 750 ms animator per dot. Each animator writes its
 * current factor into scales and invalidates, and drawContent reads scales to size each circle.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 三个圆点依次缩放的加载动画
 */
public class DotsLoadingView extends BaseAnimatedDrawable {
    public static final float DEFAULT_SCALE = 1.0f;
    public float[] scales = new float[]{DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE};

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The start delay applies only before the first cycle. Because all three dots share the
        // 750 ms duration, the 120 ms offsets between them persist on every repeat.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(DEFAULT_SCALE, 0.3f, DEFAULT_SCALE);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    scales[index] = (float) animator.getAnimatedValue();
                    invalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        int spacing = 4;
        // 圆的半径
        float radius = (Math.min(getBoundsWidth(), getBoundsHeight()) - 2 * spacing) / 6;
        float circleDiameter = 2 * radius;
        // The first dot's centre sits one diameter plus one gap left of the centre. For a width of
        // 100 and r = 8, the dots are centred at 30, 50 and 70.
        float startX = getBoundsWidth() / 2 - (circleDiameter + spacing);
        float startY = getBoundsHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();

            float translateX = startX + circleDiameter * i + (spacing * i);
            canvas.translate(translateX, startY);

            // Scaling happens after the translate, so each dot shrinks about its own centre, and
            // save/restore keeps the transforms of different dots from stacking.
            canvas.scale(scales[i], scales[i]);

            canvas.drawCircle(0, 0, radius, paint);

            canvas.restore();
        }
    }
}
