/*
 * One-shot countdown on an Android Handler that can be paused and resumed with the time left.
 * startTimer or startPeriodic must run first, because they create the Handler, a TimerTask that
 * holds this timer weakly, and a TickNotifier wired to a TickObserver; pause, stop and resume
 * throw without them, and notifyTick hits null. Neither start method posts anything. resumeTimer
 * or notifyTick posts the task, and when it fires it calls the callback once without reposting
 * itself.
 */
package com.synono.pack;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class RepeatTimer {
    public static final int DEFAULT_INTERVAL_SECONDS = 5;
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public TimerCallback callback;
    public TickObserver observer;

    /**
     * Created with new Handler() in the start methods, so it binds to the calling thread's Looper
     * and a start method must be called on a thread that has one.
     */
    public Handler handler;
    public TimerTask task;
    public long intervalMillis;
    public long remainingMillis = 0;
    public long lastStartTime = 0;
    /**
     * Set only by startPeriodic and cleared by resumeTimer; resume uses remainingMillis only while
     * it is true.
     */
    public boolean triggered = false;

    public static class TickNotifier extends Observable {
        public void tick() {
            setChanged();
            notifyObservers();
        }
    }

    public TickNotifier ticker;

    public class TickObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            // Restarts the full interval from now, ignoring any remaining time; lastStartTime lets
            // pauseTimer work out what is left.
            lastStartTime = System.currentTimeMillis();
            handler.postDelayed(task, intervalMillis);
        }
    }

    public interface TimerCallback {
        void onTimer(RepeatTimer timer);
    }


    public static class TimerTask implements Runnable {

        /**
         * A weak reference, so a pending post does not keep the timer alive; if it has been
         * collected, run does nothing.
         */
        public WeakReference<RepeatTimer> timerRef;

        public TimerTask(RepeatTimer timer) {
            timerRef = new WeakReference<>(timer);
        }

        @Override
        public void run() {
            RepeatTimer timer = timerRef.get();
            if (timer != null && timer.callback != null)
                timer.callback.onTimer(timer);
        }
    }


    public void pauseTimer() {
        if (handler == null || task == null)
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Example: with a 5000 ms interval started at t=1000 and paused at t=3500, remainingMillis
        // is 2500. A lastStartTime of 0 (never posted, or after stopTimer) leaves remainingMillis
        // untouched. Pausing after the due time gives a negative value, which resume then ignores.
        if (lastStartTime > 0)
            remainingMillis = intervalMillis - (System.currentTimeMillis() - lastStartTime);
        handler.removeCallbacks(task);
    }

    public RepeatTimer startWithDefaultInterval() {
        return startTimer(DEFAULT_INTERVAL_SECONDS);
    }

    public RepeatTimer setIntervalSeconds(int seconds) {
        // seconds * 1000 is multiplied as an int before widening to long, so inputs above about
        // 2,147,483 seconds wrap.
        intervalMillis = seconds * 1000;
        return this;
    }

    public void notifyTick() {
        ticker.tick();
    }

    public RepeatTimer startTimer(int seconds) {
        intervalMillis = seconds * 1000;
        handler = new Handler();
        task = new TimerTask(RepeatTimer.this);
        observer = new TickObserver();

        ticker = new TickNotifier();
        ticker.addObserver(observer);
        // This is the only difference from startPeriodic: triggered is false, so the next resume
        // uses the full interval.
        triggered = false;
        return this;
    }

    public RepeatTimer startPeriodic(int seconds) {
        intervalMillis = seconds * 1000;
        handler = new Handler();
        task = new TimerTask(RepeatTimer.this);
        observer = new TickObserver();

        ticker = new TickNotifier();
        ticker.addObserver(observer);
        triggered = true;
        return this;
    }

    public void stopTimer() {
        if (handler != null && task != null) {
            // Clearing both values makes the next resume, or the next pause before any post, work
            // from the full interval.
            remainingMillis = 0;
            lastStartTime = 0;
            handler.removeCallbacks(task);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public RepeatTimer resumeTimer() {
        if (handler != null && task != null) {
            if (intervalMillis <= 0) {
                throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            handler.removeCallbacks(task);
            lastStartTime = System.currentTimeMillis();
            // after startPeriodic, continue with the time left from the last pause
            if (triggered && remainingMillis > 0 && remainingMillis <= intervalMillis) {
                handler.postDelayed(task, remainingMillis);
            } else {
                handler.postDelayed(task, intervalMillis);
            }
            // Cleared after a single use. Example: startPeriodic(5), pause with 2000 left and
            // resume posts 2000; pause again with 1500 left and resume posts 5000.
            triggered = false;
            return this;
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public RepeatTimer setCallback(TimerCallback callback) {
        this.callback = callback;
        return this;
    }
}
