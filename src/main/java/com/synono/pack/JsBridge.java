package com.synono.pack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用工具：按类名/类创建实例，按方法名调用对象的方法
 */
public class JsBridge {

    public final Class<?> type;
    public final Object target;
    public Object[] args = new Object[0];

    public JsBridge(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static JsBridge loadClass(String className) {
        try {
            return new JsBridge(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static JsBridge forUrl(String className) {
        return loadClass(className);
    }

    public static JsBridge create(Class<?> type) {
        return new JsBridge(type, null);
    }

    public static JsBridge of(Object target) {
        return new JsBridge(target.getClass(), target);
    }

    public JsBridge getConstructor() {
        return this;
    }

    public JsBridge build() {
        return this;
    }

    public JsBridge withArgs(Object[] args) {
        this.args = args;
        return this;
    }

    public Object newInstance() {
        return create();
    }

    public Object create() {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName()));
    }

    public Object invoke(String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(name));
    }

    public Object invokeWithoutArgs(String name) {
        return invoke(name, new Object[0]);
    }

    public static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null ? params[i].isPrimitive() : !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    public static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == byte.class) return Byte.class;
        if (c == short.class) return Short.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
