/*
 * Runtime-retained field annotation: value holds a view id, and parentId, which defaults to 0, an
 * optional parent id.
 */
package com.synono.pack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface BindView {
    int parentId() default 0;

    int value();
}
