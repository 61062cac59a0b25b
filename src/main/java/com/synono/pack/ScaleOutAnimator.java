/*
 * Builds a 600 ms exit animation: four property animators run together on the view. Three of them
 * shrink from 1 toward 0 or 0.1, and one moves from 0 through -60 to the view's height.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleOutAnimator extends BaseAnimator {
    public ScaleOutAnimator() {
        duration = 600;
    }

    @Override
    public void animate(View target) {
        // Measuring with unspecified specs yields a height even before layout, and that height
        // becomes the last animator's end value.
        target.measure(0, 0);
        int height = target.getMeasuredHeight();
        animatorSet.playTogether(ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 1, 0), ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0.475F, 0.1F), ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0.475F, 0.1F), ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, -60.0F, height));
    }
}
