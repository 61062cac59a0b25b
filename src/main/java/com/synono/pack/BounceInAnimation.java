package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceInAnimation extends BaseAnimator {

    public BounceInAnimation() {
        this.duration = 600;
    }

    @Override
    public void animate( View view ) {
        view.measure( 0, 0 );
        int height = view.getMeasuredHeight();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat( view, StringDecryptor.decrypt(new byte[]{},new byte[]{}), 0.1f, 0.475f, 1 ),
                ObjectAnimator.ofFloat( view, StringDecryptor.decrypt(new byte[]{},new byte[]{}), 0.1f, 0.475f, 1 ),
                ObjectAnimator.ofFloat( view, StringDecryptor.decrypt(new byte[]{},new byte[]{}), height, -60, 0 ),
                ObjectAnimator.ofFloat( view, StringDecryptor.decrypt(new byte[]{},new byte[]{}), 0, 1, 1 )
        );
    }
}
