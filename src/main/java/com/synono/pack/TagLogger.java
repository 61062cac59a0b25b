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
            LogFacade.tag(tag).logVerbose(s);
        }
    }

    // warning
    public void logWarning(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).logWarn(s);
        }
    }

    // error
    public void logError(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).logError(s);
        }
    }

    public void logDebug(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).logDebug(s);
        }
    }

    public void logInfo(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).logInfo(s);
        }
    }

    public void logNotice(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).logError(s);
        }
    }

    public void logTrace(String s) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            LogFacade.tag(tag).logVerbose(s);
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
            LogFacade.tag(tag).logFatal(s);
        }
    }
}
