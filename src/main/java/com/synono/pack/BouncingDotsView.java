package com.synono.pack;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * 弹跳圆点加载动画实现。
 * 该类通过两个圆点的往复运动实现加载指示效果，
 * 属于BaseAnimatedDrawable的具体实现。
 */
public class BouncingDotsView extends BaseAnimatedDrawable {

    /** 存储两个小球的X坐标偏移量 */
    public float[] xOffsets = new float[2];
    
    /** 存储两个小球的Y坐标偏移量 */
    public float[] yOffsets = new float[2];

    /**
     * 绘制方法，在画布上绘制所有小球。
     * 根据X和Y偏移量更新小球的位置进行绘制。
     *
     * @param canvas 绘制用的画布对象
     * @param paint 绘制用的画笔对象，包含颜色等绘制属性
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // 绘制两个小球的位置，根据当前偏移量更新
        for (int i = 0; i < 2; i++) {
            canvas.save();
            // 在当前偏移位置绘制小球，半径为宽度的1/10
            canvas.translate(xOffsets[i], yOffsets[i]);
            canvas.drawCircle(0, 0, getBoundsWidth() / 10, paint);
            canvas.restore();
        }

    }

    /**
     * 创建并返回动画值。
     * 为两个小球创建不同路径的往复动画。
     *
     * @return 包含动画对象的列表
     */
    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        // 初始化距离边缘的距离变量
        float perBankWidth = getBoundsWidth() / 6;
        float perBankHeight = getBoundsWidth() / 6;

        for (int i = 0; i < 2; i++) {
            ValueAnimator transXAnimator = ValueAnimator.ofFloat(perBankWidth, getBoundsWidth() - perBankWidth, getBoundsWidth() / 2, perBankWidth);
            if (i == 1) {
                transXAnimator = ValueAnimator.ofFloat(getBoundsWidth() - perBankWidth, perBankWidth, getBoundsWidth() / 2, getBoundsWidth() - perBankWidth);
            }

            ValueAnimator transYAnimator = ValueAnimator.ofFloat(perBankHeight, perBankHeight, getBoundsHeight() / 2, perBankHeight);
            if (i == 1) {
                transYAnimator = ValueAnimator.ofFloat(getBoundsHeight() - perBankHeight, getBoundsHeight() - perBankHeight, getBoundsHeight() / 2, getBoundsHeight() - perBankHeight);
            }

            transXAnimator.setDuration(1000);
            transXAnimator.setInterpolator(new LinearInterpolator());
            transXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            final int index = i;
            putUpdateListener(transXAnimator, animation -> {
                xOffsets[index] = (float) animation.getAnimatedValue();
                invalidate();
            });

            transYAnimator.setDuration(1000);
            transYAnimator.setInterpolator(new LinearInterpolator());
            transYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            putUpdateListener(transYAnimator, animation -> {
                yOffsets[index] = (float) animation.getAnimatedValue();
                invalidate();
            });

            animators.add(transXAnimator);
            animators.add(transYAnimator);
        }

        return animators;
    }
}
