package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class BlinkAnimator extends BaseAnimator {
    {
        this.duration = 1000;
    }

    @Override
    public void animate(View view) {
        this.animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        new float[]{1, 0, 1, 0, 1})
        );
    }
}
