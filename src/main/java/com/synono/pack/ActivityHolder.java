package com.synono.pack;

import android.app.Activity;

/**
 * Activity 容器包装类
 *
 * 用于封装 Activity 引用，便于在业务逻辑中传递和持有 Activity 实例
 */
public class ActivityHolder {

    public Activity activity;

    /**
     * 构造方法
     *
     * @param activity 需要包装的 Activity 实例
     */
    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取持有的 Activity 实例
     *
     * @return Activity 对象
     */
    public Activity getActivity() {
        return activity;
    }

}
