/*
 * Entrance animation that plays two property animations together on a view: one from 250 dp to 0,
 * and one from 0.2 to 1.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInAnimator extends BaseAnimator {

    @Override
    public void animate(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // 250 is scaled by screen density, so at density 3 the first animation starts at 750 px.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 250.0f * density, 0.0f), ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.2f, 1.0f));
    }
}
