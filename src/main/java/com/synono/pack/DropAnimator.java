/*
 * Builds a drop-style exit animation with a duration of 600 by adding four float property
 * animators to the shared animator set so they play together. The fourth goes from 0 through 60 to
 * minus the view's measured height.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class DropAnimator extends BaseAnimator {

  public DropAnimator() {
    duration = 600L;
  }

  @Override
  public void animate(View view) {
    // Measuring with unspecified specs gives a height before layout, which the last animator uses
    // as its end offset.
    view.measure(0, 0);
    int measuredHeight = view.getMeasuredHeight();

    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0f, 1.0f, 0.0f),
        ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0f, 0.475f, .1f),
        ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0f, 0.475f, .1f),
        ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.0f, 60f, -measuredHeight)
    );
  }
}
