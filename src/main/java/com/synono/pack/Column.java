package com.synono.pack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表列注解
 *    isId() - false 是否是主键id
 *    autoGen() - true 主键是否自增
 *    property() - "" 列绑定的属性名
 *    name() - 列名
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    boolean isId() default false;

    boolean autoGen() default true;

    String property() default "";

    String name();
}
