package com.synono.pack;

public class LoggerFactory2 {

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
