/*
 * Plays three animations together: one property from 90 to 0, a second from minus 200
 * density-scaled pixels to 0, and a third from 0.2 to 1. On a screen with density 2.0 the offset
 * starts at -400 pixels.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Flip in Left Animator
 */

public class FlipSlideInLeftAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        //The offset is scaled by the screen density.
        DisplayMetrics metrics = target.getContext().getResources().getDisplayMetrics();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 90F, 0F),
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -200 * metrics.density, 0F),
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), .2F, 1F)

        );
    }
}
