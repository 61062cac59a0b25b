/*
 * Shakes a view for 300 ms by moving a property between -10 and 10, with a two-cycle interpolator
 * repeating the swing within that time.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

public class ShakeAnimation extends BaseAnimator {

    public ShakeAnimation() {
        duration = 300;
    }

    @Override
    public void animate(View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -10, 10);
        // CycleInterpolator(2) turns the linear progress into two sine cycles, so the property
        // swings back and forth twice instead of moving once from -10 to 10.
        shake.setInterpolator(new CycleInterpolator(2));//设置数值变换的插值器
        animatorSet.playTogether(shake);
    }
}
