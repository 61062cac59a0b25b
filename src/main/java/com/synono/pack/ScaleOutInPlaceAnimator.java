/*
 * Dismiss animation that runs three property animators on one view together, each going from 1.0
 * down to 0.0.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleOutInPlaceAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        // The first animator reaches 0 at the middle keyframe and holds there, while the other two
        // pass through 0.3 before ending at 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{1.0f, 0.0f, 0.0f}),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{1.0f, 0.3f, 0.0f}),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new float[]{1.0f, 0.3f, 0.0f})
        );
    }
}
