/*
 * Plays two property animations together on the inherited animatorSet: one from 250 density-scaled
 * pixels down to 0, the other from 0.2 up to 1.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideFadeInAnimation extends BaseAnimator {

    @Override
    public void animate(View target) {

        DisplayMetrics dm = target.getContext().getResources()
                .getDisplayMetrics();

        // The 250 is multiplied by density, so on a screen with density 2.0 the first animation
        // starts at 500 pixels.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        250 * dm.density, 0),
                ObjectAnimator.ofFloat(target,
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        .2f, 1));
    }

}
