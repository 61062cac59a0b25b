package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class RotatingCubeLoading extends BaseAnimatedDrawable {

    public Camera camera = new Camera();
    public Matrix matrix = new Matrix();
    public float rotationX;

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animations = new ArrayList<>();
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        putUpdateListener(rotateAnimator, animator -> {
            rotationX = (float) animator.getAnimatedValue();
            invalidate();
        });
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(1500);
        animations.add(rotateAnimator);
        return animations;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        matrix.reset();
        camera.save();
        camera.rotateX(rotationX);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-getBoundsCenterX(), -getBoundsCenterY());
        matrix.postTranslate(getBoundsCenterX(), getBoundsCenterY());
        canvas.save();
        canvas.concat(matrix);
        float radius = getBoundsWidth()/10;
        float xOffset = getBoundsWidth()/4;
        canvas.drawCircle(xOffset,2*radius,radius, paint);
        canvas.drawCircle(3*xOffset,2*radius,radius, paint);
        canvas.drawCircle(radius,getBoundsHeight()-2*radius,radius, paint);
        canvas.drawCircle(2*xOffset,getBoundsHeight()-2*radius,radius, paint);
        canvas.drawCircle(getBoundsWidth()-radius,getBoundsHeight()-2*radius,radius, paint);
        canvas.restore();
    }
}
