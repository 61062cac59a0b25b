/*
 * Plays four ObjectAnimators on the given view at once, after setting the inherited duration to
 * 750: two ramp 0.1, 0.475, 1; one runs from the view's measured width through -48 to 0; one goes
 * 0 to 1 and holds. Each property name comes from StringDecryptor.decrypt.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class JumpAnimation extends BaseAnimator {
    public JumpAnimation() {
        super.duration = 750;
    }

    @Override
    public void animate(View view) {
        // Passing 0 for both specs measures with UNSPECIFIED limits, so the width is known even
        // before the view has been laid out.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), 0.1f, 0.475f, 1f), ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), 0.1f, 0.475f, 1f), ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), width, -48f, 0f), ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), 0f, 1f, 1f));
    }
}
