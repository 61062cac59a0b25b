/*
 * Fills the inherited animator set with three float property animations on the target, which run
 * together.
 */
package com.synono.pack;

import static com.synono.pack.StringDecryptor.decrypt;

import android.animation.ObjectAnimator;
import android.view.View;

public class PopOutAnimation extends BaseAnimator {

  @Override
  public void animate(View target) {
    // The first two properties go from 1 up to 1.25 and then down to 0; the third drops from 1 to
    // 0 and holds there.
    animatorSet.playTogether(ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}),
        1, 1.25f, 0), ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}),
        1, 1.25f, 0), ObjectAnimator.ofFloat(target, decrypt(new byte[]{}, new byte[]{}),
        1, 0, 0));
  }
}
