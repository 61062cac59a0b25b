/*
 * Animates a property of the view from 0 to minus the screen height, over the 500 ms set in the
 * instance initializer.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class TranslateAnimator extends BaseAnimator {

    {
        duration = 500;
    }

    @Override
    public void animate(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, -DisplayUtils.getScreenHeight()));
    }

}
