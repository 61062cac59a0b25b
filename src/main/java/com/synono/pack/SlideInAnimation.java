package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideInAnimation extends BaseAnimator {

    @Override
    public void animate( View view ) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat( view, StringDecryptor.decrypt(new byte[]{},new byte[]{}), -250 * dm.density, 0 ),
                ObjectAnimator.ofFloat( view, StringDecryptor.decrypt(new byte[]{},new byte[]{}), 0.2f, 1 )
        );
    }
}
