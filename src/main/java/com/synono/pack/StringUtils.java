package com.synono.pack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class StringUtils {

    /**
     * Returns {@code true} if the string is {@code null} or 0-length.
     *
     * @param str the string to be examined
     * @return {@code true} if str is {@code null} or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns {@code true} if the string contents are equal. Two strings are
     * considered equal if they contain the same characters in the same order.
     *
     * @param a one string to compare
     * @param b the other string to compare
     * @return true if the strings are equal; false otherwise.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;

        int length = a.length();
        if (length != b.length()) return false;

        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        }

        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) return false;
        }
        return true;
    }

    /**
     * Returns the string representation of the {@link Throwable} stack
     * trace, or an empty string if any cause is an {@link UnknownHostException}.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String getTypeName(int typeId) {
        switch (typeId) {
            case 2:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 3:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 4:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 5:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 6:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 7:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            default:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 按照类型输出String对象
     * @param object 要输出的对象
     */
    public static String toSafeString(Object object) {
        if (object == null) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        Class clazz = object.getClass();
        if (!clazz.isArray()) {
            return object.toString();
        }
        if (object instanceof boolean[]) {
            return Arrays.toString((boolean[]) object);
        } else if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        } else if (object instanceof char[]) {
            return Arrays.toString((char[]) object);
        } else if (object instanceof short[]) {
            return Arrays.toString((short[]) object);
        } else if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        } else if (object instanceof long[]) {
            return Arrays.toString((long[]) object);
        } else if (object instanceof float[]) {
            return Arrays.toString((float[]) object);
        } else if (object instanceof double[]) {
            return Arrays.toString((double[]) object);
        }
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
}
