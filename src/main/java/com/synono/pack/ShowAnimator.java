/*
 * Builds an entrance animation with a duration of 600, which animate fills into the inherited
 * animatorSet as four ObjectAnimators that run together on the given view.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ShowAnimator extends BaseAnimator {

    public ShowAnimator() {
        duration = 600L;
    }

    @Override
    public void animate(View view) {
        // Measuring with two zero specs (unspecified) gives the view's natural height even before
        // layout. The fourth animator starts at minus that height, passes 60 and ends at 0, while
        // the others go from 0 to 1 and from .1 through .475 to 1.
        view.measure(0, 0);
        int measuredHeight = view.getMeasuredHeight();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, 1, 1),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), .1f, .475f, 1),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), .1f, .475f, 1),
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -measuredHeight, 60, 0)
        );
    }
}
