/*
 * Plays two property animations on the target together over 1000 ms. The first runs 90, -10, 10,
 * 0, overshooting both ways before it settles, and the second rises in even steps from 0.25 to 1.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Bounce Flip In Animator
 */

public class BounceFlipInAnimator extends BaseAnimator {

    public BounceFlipInAnimator(){
        duration = 1000L;
    }

    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 90F, -10F, 10F, 0F),
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), .25F, .50F, .75F, 1F)
        );
    }
}
