/*
 * Animates one target property from 90 to 0, with no duration of its own set here.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Flip in simple Animator.
 */

public class FlipInSimpleAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 90F, 0F)

        );
    }
}
