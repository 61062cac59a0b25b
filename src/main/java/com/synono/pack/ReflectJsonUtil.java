/*
 * Converts an object graph into org.json values by recursion. Arrays and Iterables become
 * JSONArray, Maps become JSONObject, and objects of app-loaded classes become a JSONObject built
 * from their fields through visitFields. Any other value, such as a String, a boxed number or a
 * platform class, is returned as the same object. visitFields walks a class and then its
 * superclasses, and stops at BaseRequest, at Object, or at a class whose loader is null or is
 * String's loader.
 */
package com.synono.pack;

import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReflectJsonUtil {
    /**
     * Compared alongside null, so classes that share String's loader are treated as platform
     * classes and are never walked.
     */
    public static final ClassLoader bootLoader = String.class.getClassLoader();

    /**
     * Subclass fields are visited before inherited ones. Because the walk stops at BaseRequest,
     * neither its fields nor its ancestors' fields are ever visited.
     */
    public static void visitFields(Object src,
                            Class<?> clazz,
                            FieldVisitor visitor) {
        if (src == null
                || clazz == null
                || clazz == BaseRequest.class
                || clazz == Object.class
                ||clazz.getClassLoader() == null
                 || clazz.getClassLoader() == bootLoader) {
            return;
        }
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                // Transient, static and Parcelable.Creator fields are skipped, and later null
                // values are skipped too. That keeps them out of the JSON produced by toJson.
                if (Modifier.isTransient(field.getModifiers())
                        || Modifier.isStatic(field.getModifiers())
                        || field.getType() == Parcelable.Creator.class) {
                    continue;
                }
                // Lets private fields be read. An IllegalAccessException is logged and that field
                // is skipped, but exceptions thrown by the visitor propagate.
                field.setAccessible(true);
                try {
                    final String fieldName = field.getName();
                    final Object fieldValue = field.get(src);
                    if (fieldValue != null) {
                        visitor.visit(fieldName, fieldValue);
                    }
                } catch (IllegalAccessException e) {
                    LogUtil.error(e.getMessage(), e);
                }
            }
        }
        visitFields(src, clazz.getSuperclass(), visitor);
    }

    /**
     * Returns null for null input. Arrays are checked first, so a primitive int[] becomes a
     * JSONArray of boxed values via Array.get.
     */
    public static Object toJson(Object src) throws JSONException {
        if (src == null) {
            return null;
        }
        Object rst = src;
        final Class clazz = src.getClass();
        if (clazz.isArray()) {
            JSONArray array = new JSONArray();
            final int size = Array.getLength(src);
            for (int i = 0; i < size; i++) {
                array.put(toJson(Array.get(src, i)));
            }
            rst = array;
        } else if (src instanceof Iterable<?>) {
            JSONArray array = new JSONArray();
            for (final Object item : (Iterable<?>) src) {
                array.put(toJson(item));
            }
            rst = array;
        } else if (src instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) src).entrySet()) {
                final Object key = e.getKey();
                final Object val = e.getValue();
                if (key != null && val != null) {
                    json.put(String.valueOf(key), toJson(val));
                }
            }
            rst = json;
        }
         else if (clazz.getClassLoader() != null && clazz.getClassLoader() != bootLoader)  {
            JSONObject json = new JSONObject();
            visitFields(src, clazz, new FieldVisitor() {
                @Override
                public void visit(String key, Object val) {
                    try {
                        Object obj = toJson(val);
                        json.put(key, obj);
                    } catch (JSONException e) {
                        // visit cannot throw checked exceptions, so a JSONException from a nested
                        // put is wrapped in IllegalArgumentException and escapes toJson unchecked.
                        throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e);
                    }
                }
            });
            rst = json;
        }
        return rst;
    }

    /**
     * Receives one field name and its non-null value.
     */
    public interface FieldVisitor {
        void visit(String name, Object val);
    }

}
