package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideFadeAnimator extends BaseAnimator {
    public SlideFadeAnimator() {
        duration = 500;
    }

    @Override public void animate(View view) {
        final DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, 1, 1, 1),
            ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), displayMetrics.density * 250, -30, 10, 0)
        );
    }
}
