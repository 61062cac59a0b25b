package com.synono.pack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class TypeUtils {

    /**
     * owner 对 declared 的第 index 个泛型参数
     */
    public static Type getTypeArgument(Type owner, Class<?> declared, int index) {
        Class<?> raw = owner instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) owner).getRawType() : (Class<?>) owner;
        if (raw == declared) {
            return owner instanceof ParameterizedType ? ((ParameterizedType) owner).getActualTypeArguments()[index] : Object.class;
        }
        Type[] interfaces = raw.getGenericInterfaces();
        Type[] supers = new Type[interfaces.length + 1];
        System.arraycopy(interfaces, 0, supers, 0, interfaces.length);
        supers[interfaces.length] = raw.getGenericSuperclass();
        for (Type sup : supers) {
            if (sup == null) continue;
            Class<?> supRaw = sup instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (!declared.isAssignableFrom(supRaw)) continue;
            Type result = getTypeArgument(sup, declared, index);
            if (result instanceof TypeVariable && owner instanceof ParameterizedType) {
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    if (vars[i].equals(result)) {
                        return ((ParameterizedType) owner).getActualTypeArguments()[i];
                    }
                }
            }
            return result;
        }
        return Object.class;
    }
}
