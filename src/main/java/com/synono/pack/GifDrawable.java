/*
 * Drawable that plays a Movie as a looping animation. Each draw picks the frame from the time
 * elapsed since the drawable was built, wrapped by the movie duration, and then calls start. On
 * the first call, start runs run, which invalidates the drawable and schedules itself again after
 * frameDelay ms. Drawing and the scheduled runs then keep each other going until stop unschedules
 * it. A movie with zero duration stays on its first frame, and nothing is scheduled.
 */
package com.synono.pack;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class GifDrawable extends Drawable implements Runnable, Animatable {
    public final int duration;
    public final long startTime = SystemClock.uptimeMillis();
    public int byteCount;
    public int frameDelay = 300;
    public final Movie movie;
    public volatile boolean running;

    public GifDrawable(Movie movie, int byteCount) {
        this.movie = movie;
        this.byteCount = byteCount;
        this.duration = movie.duration();
    }

    public int getByteCount() {
        if (this.byteCount == 0) {
            // When no size was given, the size is estimated lazily and kept: a 100x50 movie gives
            // 100*3*50*5 = 75000.
            this.byteCount = this.movie.width() * 3 * this.movie.height() * 5;
        }
        return this.byteCount;
    }

    public int getDuration() {
        return this.duration;
    }

    public Movie getMovie() {
        return this.movie;
    }

    public int getFrameDelay() {
        return this.frameDelay;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            int time = 0;
            if (this.duration > 0) {
                // The cast applies to the elapsed difference before the modulo. With duration 1000
                // and 2350 ms elapsed, time is 350, so playback is measured from construction, not
                // from start.
                time = (int) (SystemClock.uptimeMillis() - this.startTime) % this.duration;
            }
            this.movie.setTime(time);
            this.movie.draw(canvas, 0.0f, 0.0f);
            // While already running this does nothing, so only the first draw, or the first draw
            // after stop, starts the loop.
            start();
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.movie.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.movie.width();
    }

    @Override
    public int getOpacity() {
        return this.movie.isOpaque() ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return this.running && this.duration > 0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void run() {
        if (this.duration > 0) {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + this.frameDelay);
        }
    }

    @Override
    public void start() {
        if (!isRunning()) {
            this.running = true;
            run();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            this.running = false;
            unscheduleSelf(this);
        }
    }

    public void setFrameDelay(int frameDelay) {
        this.frameDelay = frameDelay;
    }
}
