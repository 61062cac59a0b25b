/*
 * Holds shared String names and int status codes. Every String field except OS_VER is set once,
 * during class initialization and in declaration order, to whatever StringDecryptor.decrypt
 * returns for its own pair of byte arrays. OS_VER copies the device's release string from Build.
 * Class initialization makes all these final values visible to every thread that reads them.
 */
package com.synono.fxsdk.core.api;

import android.os.Build;

import com.synono.pack.StringDecryptor;

/**
 * These initializers call a method, so none of the String fields is a compile-time constant and
 * javac does not inline them. The first read of any of them from another class initializes
 * JYConstants, which runs every decrypt call in this class at once.
 */
public class JYConstants {

    /**
     * The String returned by decrypt is stored as is, with no null check or fallback. If any call
     * throws, class initialization fails with ExceptionInInitializerError, and every later access
     * to JYConstants throws NoClassDefFoundError.
     */
    public static final String SDK_VERSION = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_WEB_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String CLIENT = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String FIND_PWD = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String REG = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String FPWD = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String UBIND = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String BIND = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String QUICK_LOGIN = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * The SUBMIT_ fields run from SUBMIT_ROLE_ID to SUBMIT_TYPE. Adding one means adding another
     * initializer with its own pair of arrays, and its place in the file decides when it runs
     * relative to the others.
     */
    public static final String SUBMIT_ROLE_ID = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_ROLE_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_ROLE_LEVEL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_SERVER_ID = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_SERVER_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_GENDER = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_VIP = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_CREATE_TIME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_FIGHT_VALUE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_ROLE_PROFESSION = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_BALANCE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_PARTY_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_EXT = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String SUBMIT_TYPE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * The six JY_SUBMIT_TYPE_ fields are Strings, not ints. Any comparison against them needs
     * equals rather than ==, because reference equality holds only when both sides are the same
     * String object.
     */
    public static final String JY_SUBMIT_TYPE_ENTER = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SUBMIT_TYPE_CREATE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SUBMIT_TYPE_UPGRADE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SUBMIT_TYPE_SELECT = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SUBMIT_TYPE_EXIT = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SUBMIT_TYPE_UPLEVEL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * The PAY_ fields run through PAY_PARTNER_STATUS. Like the rest, each is fixed for the life of
     * the process once the class has initialized.
     */
    public static final String PAY_MONEY = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ORDER_ID = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ORDER_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_RATE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_EXT = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ROLE_ID = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ROLE_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ROLE_LEVEL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_SERVER_ID = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_SERVER_NAME = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ROLE_VIP = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_ROLE_BALANCE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_PARTNER_PRE_DATA = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_PARTNER_ORDER = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_PARTNER_DATA = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String PAY_PARTNER_STATUS = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * No format check runs on the fields from JY_USER_AGREEMENT to JY_SERVICE_QQ, so whatever
     * decrypt returns reaches callers unchanged.
     */
    public static final String JY_USER_AGREEMENT = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_PRIVACY = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SERVICE_URL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_GIG_BAG_URL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_ACCOUNT_URL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_COUPON_URL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_PAY_URL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    public static final String JY_SERVICE_QQ = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * OS_VER reads Build.VERSION.RELEASE, the Android release string of the running device, so its
     * value differs between devices. It is captured once when JYConstants initializes and is not
     * refreshed.
     */
    public static final String OS_VER = Build.VERSION.RELEASE;


    /**
     * Status holds consecutive int codes 101 through 108. These are compile-time constants, so
     * javac copies the numbers into each class that uses them, and changing one here needs those
     * classes recompiled. Reading a Status code does not initialize JYConstants or run any decrypt
     * call.
     */
    public static class Status {
        /**
         * 服务器错误
         */
        public static final int SERVER_ERR = 101;
        /**
         * http请求失败
         */
        public static final int HTTP_ERR = 102;
        /**
         * 渠道错误
         */
        public static final int CHANNEL_ERR = 103;
        /**
         * sdk错误
         */
        public static final int SDK_ERR = 104;
        /**
         * 用户取消
         */
        public static final int USER_CANCEL = 105;
        /**
         * 未通过认证
         */
        public static final int AUTH_ERROR = 106;
        /**
         * 支付成功
         */
        public static final int PAY_SUCC = 107;
        /**
         * 未知
         */
        public static final int PAY_KNOWN = 108;
    }
}
