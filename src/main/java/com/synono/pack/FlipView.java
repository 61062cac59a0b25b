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
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 180.0F, 180.0F, 0.0F, 0.0F);
        putUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setRotationX((Float) valueAnimator.getAnimatedValue());
                invalidate();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2500);

        ValueAnimator animator2 = ValueAnimator.ofFloat(0.0F, 0.0F, 180.0F, 180.0F, 0.0F);
        putUpdateListener(animator2, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setRotationY((Float) valueAnimator.getAnimatedValue());
                invalidate();
            }
        });
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(2500);

        animators.add(animator);
        animators.add(animator2);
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
