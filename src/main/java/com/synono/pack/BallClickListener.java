package com.synono.pack;

import android.view.MotionEvent;

/**
 * 悬浮球触摸回调：按下；拖动中调 onBallReleased，松手调 onBallDragged（沿用控制器的方法名）
 */
public interface BallClickListener {
    void onBallPressed(MotionEvent event);

    void onBallDragged(MotionEvent event);

    void onBallReleased(MotionEvent event);
}
