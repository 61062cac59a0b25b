/*
 * Sets the inherited duration to 750 and fills the inherited animator set with four float property
 * animations that run together on the target.
 */
package com.synono.pack;

import static com.synono.pack.StringDecryptor.decrypt;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInFadeAnimation extends BaseAnimator {

  {
    duration = 750L;
  }

  @Override
  public void animate(View target) {
    // measure(0, 0) passes unspecified specs, so the view reports its natural width even before
    // layout. The third animation starts at minus that width, passes 48 and settles at 0. The
    // first two grow from 0.1 through 0.475 to 1, and the fourth reaches 1 by the midpoint.
    target.measure(0, 0);
    int width = target.getMeasuredWidth();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}), .1f, .475f, 1f),
        ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}), .1f, .475f, 1f),
        ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}), -width, 48, 0f),
        ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}), 0f, 1f, 1f));
  }
}
