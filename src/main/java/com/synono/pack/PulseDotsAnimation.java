/*
 * Drives five dots, each shrinking to 0.3 of its size and growing back over 900 ms, forever. Every
 * frame writes the current scale into dotScales and calls refresh.
 */
package com.synono.pack;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public class PulseDotsAnimation extends DotsAnimationBase {
    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Starts are staggered 120 ms apart so the pulse runs from dot to dot. The array needs at
        // least five entries for the loop.
        long[] delays = {120, 240, 360, 480, 600}; // 每个点的延迟时间（毫秒）

        for (int i = 0; i < 5; ++i) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
            scaleAnim.setDuration(900L);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);

            final int index = i;
            registerUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dotScales[index] = (float) animation.getAnimatedValue();
                    refresh();
                }
            });

            animators.add(scaleAnim);
        }

        return animators;
    }
}
