package com.synono.pack;

/**
 * 文字弹窗的显示动画（与其他弹窗的默认显示动画相同）
 */
public class DialogStyle extends FadeSlideAnimator {
}
