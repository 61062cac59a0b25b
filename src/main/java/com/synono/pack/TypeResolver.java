package com.synono.pack;

import android.database.Cursor;

import java.util.Date;
import java.util.HashMap;

/**
 * 按 java 类型查找列转换器
 */
public final class TypeResolver {
    public static final HashMap<Class<?>, CursorMapper<?>> mappers = new HashMap<>();

    static {
        mappers.put(long.class, new NumberMapper(Long.class));
        mappers.put(Long.class, mappers.get(long.class));
        mappers.put(int.class, new NumberMapper(Integer.class));
        mappers.put(Integer.class, mappers.get(int.class));
        mappers.put(short.class, new NumberMapper(Short.class));
        mappers.put(Short.class, mappers.get(short.class));
        mappers.put(byte.class, new NumberMapper(Byte.class));
        mappers.put(Byte.class, mappers.get(byte.class));
        mappers.put(double.class, new NumberMapper(Double.class));
        mappers.put(Double.class, mappers.get(double.class));
        mappers.put(float.class, new NumberMapper(Float.class));
        mappers.put(Float.class, mappers.get(float.class));
        mappers.put(Date.class, new NumberMapper(Date.class));
        mappers.put(boolean.class, new BooleanConverter());
        mappers.put(Boolean.class, mappers.get(boolean.class));
        mappers.put(String.class, new StringCursorReader());
        mappers.put(byte[].class, new BlobTypeAdapter());
    }

    public static CursorMapper<?> resolve(Class<?> cls) {
        return mappers.get(cls);
    }

    // 数值与日期：整数类型按 LONG 绑定，日期存毫秒数
    public static final class NumberMapper implements CursorMapper<Object> {
        public final Class<?> type;

        public NumberMapper(Class<?> type) {
            this.type = type;
        }

        @Override
        public ColumnType getColumnType() {
            return type == Double.class || type == Float.class ? ColumnType.DOUBLE : ColumnType.LONG;
        }

        @Override
        public Object writeValue(Object value) {
            return value instanceof Date ? ((Date) value).getTime() : value;
        }

        @Override
        public Object readValue(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            if (type == Long.class) return cursor.getLong(index);
            if (type == Integer.class) return cursor.getInt(index);
            if (type == Short.class) return cursor.getShort(index);
            if (type == Byte.class) return (byte) cursor.getInt(index);
            if (type == Double.class) return cursor.getDouble(index);
            if (type == Float.class) return cursor.getFloat(index);
            return new Date(cursor.getLong(index));
        }
    }
}
