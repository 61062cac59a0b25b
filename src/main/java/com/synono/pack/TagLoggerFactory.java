package com.synono.pack;

public class TagLoggerFactory {

    /**
     * 调试日志
     */
    public static TagLogger create(String tag) {
        return new TagLogger(tag, true);
    }

    /**
     * 调试日志
     */
    public static TagLogger create(String tag, boolean isDebug) {
        return new TagLogger(tag, isDebug);
    }
}
