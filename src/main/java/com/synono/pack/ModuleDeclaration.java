/*
 * Runtime-retained annotation for types, readable by reflection, carrying a required name and an
 * optional method name that defaults to an empty string.
 */
package com.synono.pack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleDeclaration {

    /**
     * 模块名
     */
    String name();

    /**
     * 模块被创建后执行的方法
     */
    String onCreated() default "";
}
