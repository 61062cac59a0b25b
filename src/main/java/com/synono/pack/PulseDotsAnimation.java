package com.synono.pack;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public class PulseDotsAnimation extends DotsAnimationBase {
    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> loAnimators = new ArrayList<>();
        long[] loDelays = {120, 240, 360, 480, 600}; // 每个点的延迟时间（毫秒）

        for (int i = 0; i < 5; ++i) {
            ValueAnimator anAnim = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
            anAnim.setDuration(900L);
            anAnim.setRepeatCount(ValueAnimator.INFINITE);
            anAnim.setStartDelay(loDelays[i]);

            final int index = i;
            registerUpdateListener(anAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dotScales[index] = (float) animation.getAnimatedValue();
                    refresh();
                }
            });

            loAnimators.add(anAnim);
        }

        return loAnimators;
    }
}
