package com.synono.pack;

import android.view.MotionEvent;

/**
 * 悬浮球触摸回调：按下；拖动中调 onBallDragged，松手调 onBallReleased
 */
public interface BallClickListener {
    void onBallPressed(MotionEvent event);

    void onBallDragged(MotionEvent event);

    void onBallReleased(MotionEvent event);
}
