package com.synono.pack;

/**
 * 快速登录弹窗的显示动画（与其他弹窗的默认显示动画相同）
 */
public class QuickLoginAnimator extends FadeSlideAnimator {
}
