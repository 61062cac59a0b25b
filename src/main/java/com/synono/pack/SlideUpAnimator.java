/*
 * Slides a view upward by one full screen height over 600 ms, animating a float property whose
 * name StringDecryptor supplies, inside the shared animatorSet.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideUpAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{},

                        new byte[]{}), new float[]{0, -DisplayUtils.getScreenHeight()}).setDuration(600)
        );
    }
}
