package com.synono.pack;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解
 *    value() - 控件id
 *    parentId() - 父控件id
 *    type() - 监听器类型
 *    setter() - 设置监听器的方法名，空时按监听器类型名拼接
 *    method() - 监听器中被代理的方法名
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClickEvent {
    int[] value();

    int[] parentId() default 0;

    Class<?> type() default View.OnClickListener.class;

    String setter() default "";

    String method() default "";
}
