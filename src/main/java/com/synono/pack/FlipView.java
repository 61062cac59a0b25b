/*
 * Draws a rectangle inset by one fifth of the bounds on each side, flipping it in 3D first around
 * the horizontal axis and then around the vertical axis, in an endless loop. createAnimators
 * builds two linear, infinitely repeating 2500 ms animators. Their update listeners write
 * rotationX and rotationY and request a redraw. drawContent reads those shared fields each frame
 * to build a camera rotation matrix, so each frame shows the angles last set.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class FlipView extends BaseAnimatedDrawable {
    public float rotationX;
    public float rotationY;
    public Camera camera = new Camera();
    public Matrix matrix = new Matrix();

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The five keyframes fall at quarter points. X goes 0 to 180 in the first 625 ms, holds,
        // returns to 0 in the third quarter, then holds at 0.
        ValueAnimator rotationXAnimator = ValueAnimator.ofFloat(0.0F, 180.0F, 180.0F, 0.0F, 0.0F);
        putUpdateListener(rotationXAnimator, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setRotationX((Float) valueAnimator.getAnimatedValue());
                invalidate();
            }
        });
        rotationXAnimator.setInterpolator(new LinearInterpolator());
        rotationXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationXAnimator.setDuration(2500);

        // These keyframes are one quarter behind the X ones, so Y turns while X holds. For
        // example, at 1250 ms X is 180 and Y has just reached 180.
        ValueAnimator rotationYAnimator = ValueAnimator.ofFloat(0.0F, 0.0F, 180.0F, 180.0F, 0.0F);
        putUpdateListener(rotationYAnimator, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setRotationY((Float) valueAnimator.getAnimatedValue());
                invalidate();
            }
        });
        rotationYAnimator.setInterpolator(new LinearInterpolator());
        rotationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationYAnimator.setDuration(2500);

        animators.add(rotationXAnimator);
        animators.add(rotationYAnimator);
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

        // Camera rotation pivots at the origin, so moving the bounds center to the origin first
        // and back afterwards makes the flip turn about the center.
        matrix.preTranslate(-getBoundsCenterX(), -getBoundsCenterY());
        matrix.postTranslate(getBoundsCenterX(), getBoundsCenterY());
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(new RectF(getBoundsWidth() / 5, getBoundsHeight() / 5, getBoundsWidth() * 4 / 5, getBoundsHeight() * 4 / 5), paint);
        canvas.restore();
    }

    private void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    private void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }
}
