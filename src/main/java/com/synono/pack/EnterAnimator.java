/*
 * Fills the inherited animatorSet with three ObjectAnimators on the view that play together. Each
 * one eases a property to its rest value: 90 to 0, an offset of -200 dp to 0, and 0.2 to 1. This
 * method only adds them to the set.
 */
package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 进入动画器
 * 
 * 通过三个并行播放的属性动画实现视图的进入效果。
 * 继承自{@link BaseAnimator}，遵循统一的动画器接口规范。
 * 
 * @see BaseAnimator
 */
public class EnterAnimator extends BaseAnimator {
    /**
     * 执行进入动画
     * 
     * 动画序列（并行播放）：
     * 1. 第一个属性：从90渐变到0
     * 2. 第二个属性：从-200dp渐变到0
     * 3. 第三个属性：从0.2渐变到1.0
     * 
     * @param view 目标视图
     */
    @Override
    public void animate(View view) {
        // 获取屏幕像素密度用于将dp换算为像素
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // The -200 offset is scaled by density, for example -600 px at density 3.0.
        animatorSet.playTogether(
                // 从90渐变到0
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 90, 0),
                // 从-200dp渐变到0
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -200 * metrics.density, 0),
                // 从0.2渐变到1.0
                ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.2f, 1)
        );
    }
}
