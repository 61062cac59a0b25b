package com.synono.pack;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框显示/消失动画基类，子类在 animate 中向 animatorSet 添加动画
 */
public abstract class BaseAnimator {

    public long duration = 500;

    public AnimatorSet animatorSet = new AnimatorSet();

    public AnimationListener listener;

    public abstract void animate(View view);

    public BaseAnimator setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        // 每次播放使用新的动画集合，对话框可重复显示
        animatorSet = new AnimatorSet();
        animate(view);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animatorSet.start();
    }

    public interface AnimationListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
