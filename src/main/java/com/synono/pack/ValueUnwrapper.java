package com.synono.pack;

/**
 * 把实体属性值转换为数据库中存储的值
 */
public final class ValueUnwrapper {

    @SuppressWarnings("unchecked")
    public static Object unwrap(Object value) {
        if (value == null) {
            return null;
        }
        CursorMapper<Object> mapper = (CursorMapper<Object>) TypeResolver.resolve(value.getClass());
        return mapper == null ? value : mapper.writeValue(value);
    }
}
