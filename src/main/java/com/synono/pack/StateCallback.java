package com.synono.pack;

/**
 * 状态回调接口
 */
public interface StateCallback {
    /**
     * 显示事件回调
     */
    void onShow();
    
    /**
     * 隐藏事件回调
     */
    void onHide();
}
