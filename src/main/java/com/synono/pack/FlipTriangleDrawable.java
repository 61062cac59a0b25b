/*
 * Draws a triangle that flips in 3D, turning about the X axis and then the Y axis in alternation,
 * forever. createAnimators builds two looping 2500 ms animators that write rotationX and rotationY
 * and call invalidate after each update. drawContent reads those two fields, turns them into a
 * Camera-derived Matrix pivoted on the bounds centre, and draws a fixed triangle through it with
 * the caller's paint. The animators and drawContent share only these fields, so each frame shows
 * whatever pose the last update left.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * Flip Triangle
 */
public class FlipTriangleDrawable extends BaseAnimatedDrawable {

    /**
     * Reused on every frame instead of being allocated in drawContent; the Camera state is saved
     * and restored around each use so rotations never pile up between frames.
     */
    public Camera camera = new Camera();
    public Matrix matrix = new Matrix();
    /**
     * Rotation angles in degrees, written by the animators and read by drawContent.
     */
    public float rotationX;
    public float rotationY;

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Five keyframes give four equal 625 ms segments: X turns 0 to 180 in the first, holds,
        // turns back to 0 in the third, then holds at 0.
        ValueAnimator rotationXAnim = ValueAnimator.ofFloat(0, 180, 180, 0, 0);
        putUpdateListener(rotationXAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Linear timing keeps every segment at a constant angular speed, so the segments join
        // without easing pauses.
        rotationXAnim.setInterpolator(new LinearInterpolator());
        rotationXAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationXAnim.setDuration(2500);

        // Shifted by one segment against the X keyframes: Y holds at 0 while X turns, turns 0 to
        // 180 while X holds, and so on, so only one axis moves at a time.
        ValueAnimator rotationYAnim = ValueAnimator.ofFloat(0, 0, 180, 180, 0);
        putUpdateListener(rotationYAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotationYAnim.setInterpolator(new LinearInterpolator());
        rotationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationYAnim.setDuration(2500);

        animators.add(rotationXAnim);
        animators.add(rotationYAnim);
        return animators;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        matrix.reset();
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.getMatrix(matrix);
        camera.restore();
        // The Camera matrix rotates about the origin; moving the centre to the origin first and
        // back afterwards makes the triangle spin in place around the bounds centre.
        matrix.preTranslate(-getBoundsCenterX(), -getBoundsCenterY());
        matrix.postTranslate(getBoundsCenterX(), getBoundsCenterY());
        canvas.save();
        canvas.concat(matrix);
        Path path = new Path();
        // Vertices sit at fixed fractions of the bounds; for 100x100 bounds they are (20,80),
        // (80,80) and (50,20).
        path.moveTo(getBoundsWidth() / 5, getBoundsHeight() * 4 / 5);
        path.lineTo(getBoundsWidth() * 4 / 5, getBoundsHeight() * 4 / 5);
        path.lineTo(getBoundsWidth() / 2, getBoundsHeight() / 5);
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
