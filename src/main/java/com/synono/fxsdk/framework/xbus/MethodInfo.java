package com.synono.fxsdk.framework.xbus;

import java.lang.reflect.Method;

/**
 * 一个接收方法的记录
 */
public class MethodInfo {
    public final Object target;
    public final Method method;
    public final Class<?> eventType;
    public final Bus.EventMode mode;

    public MethodInfo(Object target, Method method, Class<?> eventType, Bus.EventMode mode) {
        this.target = target;
        this.method = method;
        this.eventType = eventType;
        this.mode = mode;
    }
}
