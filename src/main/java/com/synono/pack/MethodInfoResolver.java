package com.synono.pack;

import com.synono.fxsdk.framework.xbus.MethodInfo;

import java.lang.reflect.Method;

public interface MethodInfoResolver {
    MethodInfo resolveMethodInfo(Method method);
}
