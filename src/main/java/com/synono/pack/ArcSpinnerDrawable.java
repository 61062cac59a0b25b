/*
 * Draws a loading spinner made of two pairs of opposing 90-degree arcs, an outer pair and a
 * smaller inner pair, and animates them with two endlessly repeating animators. The listeners from
 * createAnimators write the shared scale and rotation fields and request a redraw. drawContent
 * reads those fields on each draw, turning the outer pair by the rotation and the inner pair
 * against it, with both shrunk by the same scale.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Twisted circle line shape.
 */
public class ArcSpinnerDrawable extends BaseAnimatedDrawable {

    /**
     * Current scale, written by the scale animator and applied about the centre to both arc pairs.
     */
    public float scale = 1.0f;
    /**
     * Current angle in degrees, from 0 to 360; the outer pair turns by it and the inner pair by
     * its negative.
     */
    public float rotation;

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        int x = getBoundsWidth() / 2;
        int y = getBoundsHeight() / 2;
        // Pixels cut from each side of the arc oval, so the stroked arcs sit inside the bounds.
        int offset = 12;

        {
            // Saving and restoring keeps this pair's translate, scale and rotate from carrying
            // over into the inner pair.
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(scale, scale);
            canvas.rotate(rotation);

            // Arcs starting at 135 and -45 degrees lie opposite each other, so each sweep of 90
            // leaves two 90-degree gaps.
            float start[] = {135, -45},
                  sweep = 90;

            for (int i = 0; i < start.length; i++) {
                canvas.drawArc(new RectF(-x + offset, -y + offset, x - offset, y - offset), start[i], sweep, false, paint);
            }
            
            canvas.restore();
        }

        {
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(scale, scale);
            canvas.rotate(-rotation);

            float start2[] = {225, 45},
                  sweep2 = 90;

            for (int i = 0; i < start2.length; i++) {
                // The half-size is divided by 1.8 before the inset; for 100-pixel bounds x is 50,
                // giving 50/1.8 ≈ 27.8 minus 12, about 15.8, against 38 for the outer pair.
                canvas.drawArc(new RectF(-x/1.8f + offset, -y/1.8f + offset, x/1.8f - offset, y/1.8f - offset), start2[i], sweep2, false, paint);
            }

            canvas.restore();
        }      
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> list = new ArrayList<>();

        // Scale runs 1 to 0.6 and back to 1 in each 1000 ms cycle; a repeat count of -1 is
        // ValueAnimator.INFINITE.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.6f, 1);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(-1);
        putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                    invalidate();
            }
        });

        // Rotation covers 0 to 360 in the same 1000 ms, so the arcs pulse once per full turn.
        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotationAnim.setDuration(1000);
        rotationAnim.setRepeatCount(-1);
        putUpdateListener(rotationAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (float) animation.getAnimatedValue();
                    invalidate();
            }
        });

        list.add(scaleAnim);
        list.add(rotationAnim);
        return list;
    }

}
