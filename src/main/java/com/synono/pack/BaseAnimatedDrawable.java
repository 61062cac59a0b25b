/*
 * Provides a base for animated drawables that paint with one shared white, filled, anti-aliased
 * Paint and move through a list of ValueAnimators that the subclass builds once. start() builds
 * the list lazily through initAnimators, attaches any listener registered with putUpdateListener
 * to its animator, starts the animators and requests a redraw; stop() ends the started ones after
 * detaching their listeners. onBoundsChange copies each new bounds into the bounds field, which
 * the size and center getters read, and draw hands every frame to drawContent.
 */
package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseAnimatedDrawable extends Drawable implements Animatable {

    /**
     * One shared empty Rect gives bounds a non-null first value, so the size and center getters
     * return zero before the first bounds change.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();

    public Rect bounds = EMPTY_BOUNDS;
    public Paint paint;
    /**
     * Listeners are keyed by animator and are attached only when startAnimators runs, so one
     * registered after start reaches its animator only on a later start.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    public int alpha = 255;
    public ArrayList<ValueAnimator> animators;
    public boolean initialized;

    public BaseAnimatedDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }



    public void putUpdateListener(ValueAnimator animator,
                                  ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    public int getBoundsHeight() {
        return bounds.height();
    }

    public Rect getBoundsRect() {
        return bounds;
    }

    public void updateBounds(int left, int top, int right, int bottom) {
        // A new Rect is made instead of changing the current one, so EMPTY_BOUNDS and the Rect the
        // caller passed are left unchanged.
        bounds = new Rect(left, top, right, bottom);
    }

    public void updateBounds(Rect bounds) {
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public int getBoundsCenterX() {
        return bounds.centerX();
    }

    public int getBoundsCenterY() {
        return bounds.centerY();
    }

    public float getBoundsExactCenterX() {
        return bounds.exactCenterX();
    }

    public float getBoundsExactCenterY() {
        return bounds.exactCenterY();
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void invalidate() {
        invalidateSelf();
    }

    /**
     * The initialized flag lets createAnimators run at most once per instance, so repeated start
     * calls reuse one list; a null result is kept too, and start then returns early every time.
     */
    public final void initAnimators() {
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void draw(Canvas canvas) {

        drawContent(canvas, paint);
    }

    public abstract void drawContent(Canvas canvas, Paint paint);


    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        initAnimators();
        if (animators == null) {
            return;
        }

        if (isAnyAnimatorStarted()) {
            return;
        }

        startAnimators();
        // invalidateSelf requests a redraw through the drawable's callback, so drawContent runs
        // once with the animators' starting values.
        invalidateSelf();
    }

    // Only the first animator is checked
    public final boolean isAnyAnimatorStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    public final void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            // The listener is looked up by animator; an animator with no entry in the map starts
            // without one from here.
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }


    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeping a private copy lets subclasses read the size and center through the getters
        // while drawing.
        updateBounds(bounds);
    }

    @Override
    public void stop() {
        cancelAnimators();
    }

    public final void cancelAnimators() {
        if (animators == null) return;

        for (ValueAnimator animator : animators) {
            // Null entries and animators that are not started are skipped. Listeners are removed
            // before end(), so the final value that end() sets is not passed to them.
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }

    }

    @Override
    public boolean isRunning() {
        if (animators == null) return false;
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }


}
