package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * bounce sliding animation
 */
public class SlideBounceAnimation extends BaseAnimator {
    public SlideBounceAnimation() {
        this.duration = 1000L;
    }

    @Override // com.synono.pack.BaseAnimator
    public void animate(View view) {
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        this.animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0f, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0f, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0f, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.0f, 42.0f, -measuredWidth));
    }
}
