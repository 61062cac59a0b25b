/*
 * Plays three property animators of the view together over the inherited duration. Two step from 2
 * through 1.5 to 1, and the third goes from 0 to 1.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimator extends BaseAnimator {

    @Override
    public void animate(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{2.0F, 1.5F, 1.0F}).setDuration(duration),
        ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{2.0F, 1.5F, 1.0F}).setDuration(duration),
        ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{0.0F, 1.0F}).setDuration(duration));
    }
}
