/*
 * Adds one animator to the inherited animator set that takes a float property of the view from 1
 * to 0 over the inherited duration.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeOutAnimator extends BaseAnimator {

    @Override
    public void animate(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{1.0F, 0.0F}).setDuration(duration));
    }
}
