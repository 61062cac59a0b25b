// Stand-in for the Weibo ads SDK's WbConfigOptions: accepts the settings and keeps none.
package com.weibo.ads.sdk;

public class WbConfigOptions {
    public WbConfigOptions(String appKey, String appSecret) {
    }

    public WbConfigOptions setEnablePlay(boolean enable) {
        return this;
    }

    public WbConfigOptions setDebug(boolean debug) {
        return this;
    }

    public WbConfigOptions setEnableLog(boolean enable) {
        return this;
    }
}
