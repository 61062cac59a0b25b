/*
 * Builds one configuration snapshot from a properties file that SystemUtils.loadProperties reads
 * at CONFIG_PATH, and copies named entries into public fields that the getters return unchanged.
 * Four entries pass through CryptoHelper.decryptDefault before they are stored, and the rest are
 * kept as raw strings. Keys with a decoded prefix are collected into extraParams, and one optional
 * entry becomes a header. Four fields get fallback values when they end up empty, and each call to
 * load reads the file again into a new instance.
 */
package com.synono.pack;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EnvConfig {

    /**
     * Joins two decoded segments with the platform's File.separator.
     */
    public static final String CONFIG_PATH = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public String gameId;
    public String buildType;
    public String serverUrl;
    public String versionName;
    public String buildNumber;
    /**
     * userId and sessionId stay null unless their keys are present in the file.
     */
    public String userId = null;
    public String region;
    /**
     * The constructor adds at most one entry here, the token header. getHeaders hands out this
     * same mutable map.
     */
    public Map<String, String> headers = new HashMap<>();

    public String appId;
    public String sdkVersion;
    public String channelKey;
    public String deviceKey;
    public String channel;
    public String packageName;
    public String language;
    public String timezone;
    public String platform;
    public String appSecret;
    public String secondaryKey;
    public String statKey;
    public String reportUrl;
    public String logUrl;
    /**
     * Holds each property whose key starts with the decoded prefix and whose value is non-empty.
     * Keys are stored with the prefix still on them.
     */
    public Map<String, String> extraParams = new HashMap<>();
    public String sessionId = null;
    public String sdkClassName;
    public String adsClass;
    public String reyunAdsClass;


    public EnvConfig(Context context) {
        // A null result skips all parsing below, so only the four fallback assignments at the end
        // run. Every other string field stays null.
        Properties properties = SystemUtils.loadProperties(context, CONFIG_PATH);

        if (properties != null) {
            appId = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            appSecret = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sdkVersion = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            packageName = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // These four values pass through CryptoHelper.decryptDefault before they are stored. A
            // missing key hands null to that call.
            channelKey = CryptoHelper.decryptDefault(properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            deviceKey = CryptoHelper.decryptDefault(properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            secondaryKey = CryptoHelper.decryptDefault(properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            buildType = CryptoHelper.decryptDefault(properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            gameId = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            serverUrl = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            logUrl = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            reportUrl = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            region = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            channel = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            platform = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            language = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            timezone = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            versionName = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            buildNumber = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            statKey = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sdkClassName = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            adsClass = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            reyunAdsClass = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            // Optional entries are read in their own try block. A failure here is only printed and
            // does not stop the session and header reads or the fallbacks that follow.
            try {
                if (properties.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    userId = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                // 收集带前缀的扩展参数
                for (String key : properties.stringPropertyNames()) {
                    if (!TextUtils.isEmpty(key) && key.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        String val = properties.getProperty(key);
                        if (!TextUtils.isEmpty(val)) {
                            extraParams.put(key, val);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A separate try block keeps sessionId and the header independent of any failure in
            // the block above.
            try {
                if (properties.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    sessionId = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                // containsKey guards the read, so the header is only added when the key is
                // present. An empty value is still put, under a decoded header name.
                if (properties.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    String token = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    headers.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // These fallbacks run whether or not the file loaded, and they also replace entries that
        // are present but empty. For example, an empty sdkVersion line in the file still ends with
        // the built-in default.
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (TextUtils.isEmpty(appId)) {
            appId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * No instance is cached. Every call builds a new one and reads the file again.
     */
    public static EnvConfig load(Context context) {
        return new EnvConfig(context);
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getStatKey() {
        return statKey;
    }

    public String getRegion() {
        return region;
    }

    public String getChannel() {
        return channel;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppId() {
        return appId;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the live map, so a caller's changes are seen by every other holder of this instance.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }


    public String getPackageName() {
        return packageName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getGameId() {
        return gameId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    /**
     * Also the live map. Keys still carry their prefix.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getSdkClassName() {
        return sdkClassName;
    }

    public String getAdsClass() {
        return adsClass;
    }

    public String getReyunAdsClass() {
        return reyunAdsClass;
    }
}
