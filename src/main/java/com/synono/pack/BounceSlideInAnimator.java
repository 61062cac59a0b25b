package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class BounceSlideInAnimator extends BaseAnimator {


    public BounceSlideInAnimator(){
        duration = 500L;
    }

    @Override
    public void animate(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -250F * metrics.density, 30F, -10F, 0.0F)
        );
    }

}
