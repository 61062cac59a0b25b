/*
 * Plays two property animations on the view at once: one runs from 0 to 250 dp, converted to
 * pixels by the screen density (500 px at density 2), and the other runs from 1 to 0.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideOutAnimator extends BaseAnimator {
    @Override public void animate(View view) {
        final DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, 250 * displayMetrics.density),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0)
        );
    }
}
