/*
 * Animates a view by adding two ObjectAnimators to the inherited animatorSet so that they play
 * together. One drives a view property from 0 to 250 dp, scaled by the screen density; the other
 * drives a second property from 1 to 0.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideOutFadeAnimator extends BaseAnimator {

    @Override
    public void animate(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // Converts 250 dp to pixels. For example, a density of 2.0 gives 500 px, so the distance
        // looks the same across screens.
        float translationY = 250 * metrics.density;

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[] {}, new byte[] {}), 0, translationY),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[] {}, new byte[] {}), 1, 0));
    }
}
