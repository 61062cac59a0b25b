/*
 * Static reflection and threading helpers. collectSupertypes walks the superclass chain and hands
 * each class's direct interfaces to collectInterfaces, which recurses through interface
 * inheritance; everything is gathered into one HashSet. describeMethod prints a multi-section text
 * dump of a Method to standard output.
 */
package com.synono.pack;

import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashSet;
import java.util.Set;

/**
 * 反射相关工具方法
 *
 */
public final class ReflectUtils {

    /**
     * Adds each interface and then, depth first, the interfaces it extends. The set drops
     * duplicates but does not stop the recursion, so an interface reachable by two paths is walked
     * twice. The recursion always ends because interface inheritance cannot form a cycle.
     */
    public static void collectInterfaces(Set<Class<?>> collected, Class<?>[] toCollect) {
        for (Class<?> c : toCollect) {
            collected.add(c);
            collectInterfaces(collected, c.getInterfaces());
        }
    }

    /**
     * 收集传入类所继承的所有类。
     * 包括其父类、祖父类、父类实现的接口、接口继承的接口等
     * 包括其自身
     */
    public static Set<Class<?>> collectSupertypes(Class<?> clazz) {
        Set<Class<?>> collected = new HashSet<>();
        Class<?> currentClass = clazz;
        // Stops after java.lang.Object, whose superclass is null. For example, ArrayList yields
        // ArrayList, AbstractList, AbstractCollection, Object, List, Collection, Iterable,
        // RandomAccess, Cloneable and Serializable. For an interface argument, getSuperclass is
        // null, so only it and its super-interfaces are collected.
        while (currentClass != null) {
            collected.add(currentClass);
            collectInterfaces(collected, currentClass.getInterfaces());
            currentClass = currentClass.getSuperclass();
        }
        return collected;
    }

    /**
     * @return 返回处于主线程，如果是返回true
     */
    public static boolean isMainThread() {
        // myLooper() is null on a thread that has no Looper, so such threads return false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 打印该方法的描述信息
     */
    public static void describeMethod(Method method) {
        // Sections come in this order: name, parameter types, generic parameter types, type
        // parameters, declared annotations, all annotations, exception types, return type, generic
        // return type, declaring class. Each item is followed by a separator, and each section
        // sits between decrypted labels.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(method.getName());
        builder.append("\n");
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Class<?>[] params = method.getParameterTypes();
        for (Class<?> param : params) {
            builder.append(param.getName());
            builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Type[] genericParamTypes = method.getGenericParameterTypes();
        for (Type genericParamType : genericParamTypes) {
            builder.append(genericParamType);
            builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        TypeVariable<Method>[] typeParams = method.getTypeParameters();
        for (TypeVariable<Method> typeParam : typeParams) {
            builder.append(typeParam.getName());
            builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Only annotations retained at runtime appear. For a Method this section and the next list
        // the same annotations, because annotation inheritance applies only to classes.
        Annotation[] anns = method.getDeclaredAnnotations();
        for (Annotation ann : anns) {
            builder.append(ann);
            builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        anns = method.getAnnotations();
        for (Annotation ann : anns) {
            builder.append(ann);
            builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Class<?>[] execTypes = method.getExceptionTypes();
        for (Class<?> execType : execTypes) {
            builder.append(execType.getName());
            builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(method.getReturnType())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(method.getGenericReturnType())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(method.getDeclaringClass()).append("\n");


        // Output goes to System.out rather than a logger; on Android that stream is routed to
        // logcat.
        System.out.println(builder.toString());
    }

}
