/*
 * Builds four ObjectAnimators on a view that play together. The constructor sets duration to 1000.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ShakeAnimator extends  BaseAnimator {
    public ShakeAnimator() {
        duration = 1000;
    }

    @Override
    public void animate(View view) {
        // Measuring with UNSPECIFIED gives the view's own wanted width even before layout. That
        // width is the end value of the third animation, which runs 0, -42, then width.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        // Keyframes are evenly spaced, so the fourth animation, going 1, 1, 0, holds for the first
        // half and then drops.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, -42, width),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 1, 0));
    }
}
