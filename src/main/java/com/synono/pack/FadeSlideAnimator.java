package com.synono.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 对话框动画实现类
 */
public class FadeSlideAnimator extends BaseAnimator {
    
    /**
     * 构造方法，设置默认动画时长
     */
    public FadeSlideAnimator() {
        this.duration = 500; // 设置默认动画时长为500ms
    }

    /**
     * 实现基类抽象方法，同时播放两个属性动画
     * 
     * @param target 动画的目标View
     */
    @Override
    public void animate(View target) {
        // 获取设备显示参数
        DisplayMetrics dm = target.getContext().getResources().getDisplayMetrics();
        
        // 第一个属性动画：从0到1
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(target, 
                StringDecryptor.decrypt(new byte[]{
                }, new byte[]{
                }), 
                0f, 1f , 1f, 1f),
                
            // 第二个属性动画：从250dp到-30，再到10，最后回到0
            ObjectAnimator.ofFloat(target, 
                StringDecryptor.decrypt(new byte[]{
                }, new byte[]{
                }), 
                250 * dm.density, -30, 10, 0)
        );
    }

}
