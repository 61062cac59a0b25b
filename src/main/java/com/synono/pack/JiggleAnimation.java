/*
 * Runs a 1000 ms animation on one view as two animators played together: one holds a property at
 * 1.0 throughout, the other swings a property through shrinking offsets and back to rest.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 抖动动画
 */
public class JiggleAnimation extends BaseAnimator {

    public JiggleAnimation() {
        duration = 1000;
    }

    @Override
    public void animate(View view) {
        // Both animators share the set's 1000 ms duration; the second one's keyframes 0, 10, -10,
        // 6, -6, 3, -3, 0 shrink each swing and end where they began.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f));
    }

}
