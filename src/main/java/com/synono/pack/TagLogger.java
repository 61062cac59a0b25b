package com.synono.pack;

import android.text.TextUtils;

public class TagLogger {
    public String tag = null;// 日志标签
    public boolean enabled = false;

    public TagLogger(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    // verbose
    public void logVerbose(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).verbose((Object) s);
        }
    }

    // warning
    public void logWarning(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).warn(s);
        }
    }

    // error
    public void logError(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).error(s, new Object[0]);
        }
    }

    public void logDebug(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).debug(s);
        }
    }

    public void logInfo(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).info(s, new Object[0]);
        }
    }

    public void logNotice(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).error(s, new Object[0]);
        }
    }

    public void logTrace(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).trace(s);
        }
    }

    public void log(String s) {
        logInfo(s);
    }

    public void debug(String s) {
        logDebug(s);
    }

    public void logFatal(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).fatal(s);
        }
    }
}
