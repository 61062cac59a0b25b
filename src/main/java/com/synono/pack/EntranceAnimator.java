/*
 * Adds three float animations on the target to the animator set inherited from BaseAnimator, all
 * set to play together: two run from 0.5 to 1 and one runs from 0 to 1.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class EntranceAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.5f, 1),
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.5f, 1),
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, 1)
        );
    }
}
