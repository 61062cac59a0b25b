/*
 * Holds thirty-three string constants and one mutable string, each produced by
 * StringDecryptor.decrypt when the class is first initialized. Because the values come from a
 * method call, they are not compile-time constants and the compiler cannot inline them. The first
 * read of any field therefore runs every initializer here, in declaration order.
 */
package com.synono.pack;

/**
 * Only static fields are declared, so callers read them through the class name rather than through
 * an instance.
 */
public class StringConstants {

    /**
     * If decrypt throws in any of these initializers, the error surfaces as
     * ExceptionInInitializerError on first use. Later accesses to the class then fail with
     * NoClassDefFoundError, so all fields become unusable together.
     */
    public static final String stringConstant01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant29 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant30 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant31 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant32 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant33 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    /**
     * Unlike the fields above, this one is not final, so any code can replace it at run time.
     * Reads and writes are not synchronized, so a value written on one thread is not guaranteed to
     * be visible on another without outside coordination.
     */
    public static String cachedString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
