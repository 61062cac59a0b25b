/*
 * Loads the SDK's settings from a Properties file at CONFIG_PATH through
 * SystemUtils.loadProperties and exposes them through getters. Every key name and default is
 * obtained from StringDecryptor.decrypt. Construction throws RuntimeException if the file cannot
 * be loaded, or if the app id or app key is empty. Channel, platform, log URL and report URL fall
 * back to defaults, and the enabled and debug flags are derived by comparing against expected
 * strings. toString serializes part of the settings to JSON.
 */
package com.synono.pack;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAppConfig{
    /**
     * Built once, at class load, from two decrypted segments joined by the platform file
     * separator.
     */
    public static final String CONFIG_PATH = StringDecryptor.decrypt(new byte[] {}, new byte[] {})
            + File.separator + StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public final Context context;
    /**
     * The loaded properties are kept on the instance after construction.
     */
    public Properties properties;

    /**
     * app id
     */
    public String appId;
    /**
     * app key
     */
    public String appKey;
    /**
     * 调试模式
     */
    public boolean debug;
    /**
     * 服务地址
     */
    public String serverUrl;
    /**
     * 渠道
     */
    public String channel;
    /**
     * 平台
     */
    public String platform;

    /**
     * 上传的地址
     */
    public String logUrl;

    /**
     * True when the property is absent or empty. It becomes false only when a non-empty value
     * differs from the expected string.
     */
    public boolean enabled;

    /**
     * Replaced by a default when missing or empty, so after construction it is never empty.
     */
    public String reportUrl;

    /**
     * Same as calling the constructor directly, including its exceptions.
     */
    public static SdkAppConfig create(Context context) {
        return new SdkAppConfig(context);
    }

    public SdkAppConfig(Context context) {
        // Properties are loaded before the context is assigned. A null result is rejected
        // immediately below, before any property is read.
        properties = SystemUtils.loadProperties(context, CONFIG_PATH);
        this.context = context;
        if (null == properties) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        appId = properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        appKey = properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));

        channel = properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        platform = properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));

        // The value stays null when the key is absent, so TextUtils.isEmpty treats a missing key
        // and an empty value alike and sets enabled to true.
        String enabledValue=null;
        if(properties.containsKey(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
            enabledValue=properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        if(TextUtils.isEmpty(enabledValue)){
            enabled=true;
        }else {
            if(enabledValue.equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
                enabled=true;
            }else {
                enabled=false;
            }
        }
        // debugValue starts from a default so there is always a value to compare. debug is true
        // only when the value exactly matches the expected string; the comparison is
        // case-sensitive.
        String debugValueDefault=StringDecryptor.decrypt(new byte[] {}, new byte[] {});

        String debugValue=debugValueDefault;

        if(properties.containsKey(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
            debugValue=properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        if(debugValue.equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
            debug=true;
        }else {
            debug=false;
        }


        // serverUrl is assigned only when its key is present. Unlike logUrl and reportUrl it gets
        // no default later, so getServerUrl can return null.
        if(properties.containsKey(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
            serverUrl=properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        if(properties.containsKey(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
            logUrl=properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        if(properties.containsKey(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))){
            reportUrl=properties.getProperty(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        // Required values are checked only after every property has been read. A missing or empty
        // app id or app key aborts construction.
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        // An absent or empty channel or platform falls back to a default instead of failing.
        if (TextUtils.isEmpty(channel)) {
            channel = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        }

        if (TextUtils.isEmpty(platform)) {
            platform = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        }

        if(TextUtils.isEmpty(logUrl))
            logUrl=StringDecryptor.decrypt(new byte[] {}, new byte[] {});

        if(TextUtils.isEmpty(reportUrl))
            reportUrl=StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public String getReportUrl(){
        return reportUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * The JSON holds appId, appKey, platform, enabled and one constant entry, but not the URLs,
     * channel or debug. If building the JSON fails, the stack trace is printed and a fixed string
     * is returned.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), appId);
            jsonObj.put(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), appKey);

            jsonObj.put(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), platform);
            jsonObj.put(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), enabled);
            jsonObj.put(StringDecryptor.decrypt(new byte[] {}, new byte[] {}),
                    StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        }
    }
}
