/*
 * Draws a loading spinner in which two 270-degree pie wedges swing in opposite directions while a
 * circle slides from the right edge toward the center and fades. createAnimators builds four
 * animators that repeat forever, each with a 650 ms cycle. Their update listeners write the public
 * fields and call invalidate. drawContent reads those same fields on every redraw, so the fields
 * are the only state shared between the animation callbacks and drawing. The arcs are painted
 * first, so the circle always lands on top of them.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class RotatingArcSpinner extends BaseAnimatedDrawable {
    
    /**
     * Angle in degrees for the first wedge, driven 0 to 45 and back to 0 by rotation1Anim.
     */
    public float firstRotation;
    public float secondRotation;
    /**
     * Horizontal center of the moving circle, in the drawable's own coordinates.
     */
    public float circleX;
    /**
     * Paint alpha for the circle, driven from 255 down to 122 by fadeAnim.
     */
    public int circleAlpha;
    
    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        
        // The radius is one eleventh of the width, and the end points depend on it. For example, a
        // width of 110 gives radius 10, so the circle travels from x 100 to x 55.
        float circleRadius = getBoundsWidth() / 11;
        final float circleMaxX = getBoundsWidth() - circleRadius;
        final float circleMinX = getBoundsWidth() / 2;
        
        // Starting at width minus radius keeps the whole circle inside the bounds. Each repeat
        // jumps back to the right edge rather than reversing.
        ValueAnimator translationAnim = ValueAnimator.ofFloat(circleMaxX, circleMinX);
        translationAnim.setDuration(650);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(translationAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        
        // No interpolator is set here, so the fade uses the animator's default easing, unlike the
        // linear slide it runs alongside.
        ValueAnimator fadeAnim = ValueAnimator.ofInt(255, 122);
        fadeAnim.setDuration(650);
        fadeAnim.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(fadeAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        // This animator and rotation2Anim mirror each other. Within one 650 ms cycle, both wedges
        // swing out 45 degrees in opposite directions and return.
        ValueAnimator rotation1Anim = ValueAnimator.ofFloat(0, 45, 0);
        rotation1Anim.setDuration(650);
        rotation1Anim.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(rotation1Anim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstRotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        
        ValueAnimator rotation2Anim = ValueAnimator.ofFloat(0, -45, 0);
        rotation2Anim.setDuration(650);
        rotation2Anim.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(rotation2Anim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondRotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        
        animators.add(translationAnim);
        animators.add(fadeAnim);
        animators.add(rotation1Anim);
        animators.add(rotation2Anim);
        
        return animators;
    }
    
    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        drawRotatedArcs(canvas, paint);
        drawCenterCircle(canvas, paint);
    }
    
    /**
     * Each wedge gets its own save/restore, so its translate and rotate do not build up on the
     * canvas. The oval's half-size is the center offset divided by 1.7; with a width of 110 it
     * spans about ±32.35 around the center.
     */
    public final void drawRotatedArcs(Canvas canvas, Paint paint) {
        float circleCenterX = getBoundsWidth() / 2;
        float circleCenterY = getBoundsHeight() / 2;
        
        canvas.save();
        canvas.translate(circleCenterX, circleCenterY);
        canvas.rotate(firstRotation);
        // Alpha is reset because drawCenterCircle leaves a lower alpha on the shared paint, which
        // the next frame's arcs would otherwise inherit.
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-circleCenterX / 1.7f, -circleCenterY / 1.7f, circleCenterX / 1.7f,
                circleCenterY / 1.7f), 0, 270, true, paint);
        canvas.restore();
        
        canvas.save();
        canvas.translate(circleCenterX, circleCenterY);
        canvas.rotate(secondRotation);
        paint.setAlpha(255);
        // This wedge starts at 90 degrees instead of 0, so the two 270-degree sweeps are offset by
        // a quarter turn. Passing true for useCenter draws filled pie slices.
        canvas.drawArc(new RectF(-circleCenterX / 1.7f, -circleCenterY / 1.7f, circleCenterX / 1.7f,
                circleCenterY / 1.7f), 90, 270, true, paint);
        canvas.restore();
    }
    
    public final void drawCenterCircle(Canvas canvas, Paint paint) {
        float circleRadius = getBoundsWidth() / 11;
        // The alpha comes from fadeAnim. The y position stays at the vertical center, so only x
        // moves.
        paint.setAlpha(circleAlpha);
        canvas.drawCircle(circleX, getBoundsHeight() / 2, circleRadius, paint);
    }
}
