/*
 * Static store of SDK configuration, plus the lifecycle calls a host application forwards.
 * attachBaseContext must run first: it records the instance and Application, loads preferences,
 * app config, environment config and settings, installs instrumentation and builds the delegate.
 * That call, and later onCreate, onTerminate and onConfigurationChanged, are passed on to the
 * delegate. init runs from onCreate when privacy was agreed earlier, and otherwise from
 * startMainActivity, which records the agreement; refreshed marks that init has run.
 */
package com.synono.pack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.synono.fxsdk.core.open.OpenBean;
import com.synono.fxsdk.core.sdk.ads.JYAds;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class SdkApplication {
    // App keys that get the no-op lifecycle delegate instead of the loaded one
    public static final String[] debugAppKeys = new String[0];
    /**
     * When true, the next successful startMainActivity clears the task and resets this to false.
     */
    public static boolean provisioned = false;
    public static boolean foreground = false;
    public static boolean refreshed = false;
    public static SdkAppConfig config;
    public static ConfigFlag settings;
    public static Application application;
    public static EnvConfig envConfig;
    // Class name of the activity started by startMainActivity
    public static String launchActivityName;
    public AppDelegate delegate;
    public static SdkApplication instance;
    // Values that replace UserInfo's device id / session code when set
    public String deviceId;
    public String sessionCode;

    public static SdkApplication getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public static void setForeground(boolean inForeground) {
        foreground = inForeground;
    }

    public static Application getApplication() {
        return application;
    }

    public static EnvConfig getEnvConfig() {
        return envConfig;
    }

    public static SdkAppConfig getConfig() {
        return config;
    }

    public static boolean isDebugProcess() {
        // Needs the config set by attachBaseContext, and the loop checks every key without
        // stopping at a match.
        String appKey = getConfig().getAppKey();
        boolean isDebug = false;
        for (String key : debugAppKeys) {
            if (appKey.equals(key)) {
                isDebug = true;
            }
        }
        return isDebug;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isTestMode() {
        String testMode = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The value starts as a fixed StringDecryptor string. A properties file under the base
        // directory, if it exists, replaces it with one property, which is null when that key is
        // absent. Read failures are printed and the earlier value is kept.
        if (!TextUtils.isEmpty(StoragePaths.getBaseDir())) {
            String path = StoragePaths.getBaseDir() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            try {
                File file = new File(path);
                if (file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    Properties properties = new Properties();
                    properties.load(fileInputStream);
                    fileInputStream.close();
                    testMode = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The settings flag alone also enables test mode, so settings must already be loaded, as
        // attachBaseContext does.
        return (!TextUtils.isEmpty(testMode) && testMode.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                || settings.isEnabled();
    }

    public static void startMainActivity(Activity activity, Bundle bundle) {
        setForeground(true);
        UserInfo.setPrivacyAgreed(1);
        // Skips init when onCreate has already run it after an earlier privacy agreement.
        if (!refreshed) {
            init(getApplication());
        }
        try {
            Intent intent = new Intent(activity, Class.forName(launchActivityName));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (provisioned) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(ResourceLookup.getAnimId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity), ResourceLookup.getAnimId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
            activity.finish();
            // Reached only after a successful launch. If the activity class is not found, the
            // trace is printed, the current activity stays open and the flag stays set.
            provisioned = false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setLogEnabled(boolean enabled) {
        UserInfo.setLogEnabled(enabled);
    }

    public static void init(Application app) {
        // isTestMode is evaluated twice, for SdkInitializer and for logging, so the properties
        // file is read on each call.
        SdkInitializer.init(app, isTestMode());
        DeviceIdHelper.getInstance().init(app);
        setLogEnabled(isTestMode());
        refreshed = true;
    }

    public static void setConfig(SdkAppConfig appConfig) {
        config = appConfig;
    }

    public static void setEnvConfig(EnvConfig appConfig) {
        envConfig = appConfig;
    }

    public void attachBaseContext(Application app, Context context) {
        instance = this;
        application = app;
        UserInfo.initPrefs(context);
        setConfig(SdkAppConfig.create(context));
        setEnvConfig(EnvConfig.load(context));
        InstrumentationInstaller.install();
        settings = ConfigFlag.create(context);
        if (isDebugProcess()) {
            this.delegate = (AppDelegate) JsBridge.create(NoOpAppLifecycle.class).build().create();
        } else {
            // The delegate comes from JsBridge, using the environment config's sdk version and an
            // OpenBean built from both configs.
            this.delegate = (AppDelegate) JsBridge.forUrl(getEnvConfig().getSdkVersion()).withArgs(new Object[]{OpenBean.init(getConfig(), getEnvConfig())}).create();
        }
        // The delegate gets this call only after all the static state above is set.
        this.delegate.attachBaseContext(app, context);
    }

    public void onCreate(Application app) {
        if (UserInfo.getPrivacyAgreed() == 1) {
            init(getApplication());
        }
        UserInfo.clearCache();
        UserInfo.setAppId(getConfig().getAppId());
        UserInfo.setConfigAppKey(getConfig().getAppKey());
        UserInfo.setChannel(getConfig().getChannel());
        UserInfo.setUserPhoneEncoded(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String serverUrl = getConfig().getServerUrl();
        // An empty server URL leaves the stored service number unchanged.
        if (!TextUtils.isEmpty(serverUrl)) {
            UserInfo.setServiceNumber(serverUrl);
        }
        JYAds.getInstance().getAds();
        // The mid comes from the ads module when it asks to overwrite it, and otherwise from the
        // config platform.
        if (JYAds.getInstance().overWriteMid()) {
            UserInfo.setMid(JYAds.getInstance().getMid(app));
        } else {
            UserInfo.setMid(getConfig().getPlatform());
        }
        if (getEnvConfig().getUserId() != null) {
            // Ads are initialized only for an env user id equal to one of two fixed strings, after
            // the app id and mid above are stored.
            if (getEnvConfig().getUserId().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || getEnvConfig().getUserId().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                JYAds.getInstance().initAds(app, UserInfo.getAppId(), UserInfo.getMid(), "", getEnvConfig().getExtraParams(), getEnvConfig().getHeaders(), UserInfo.isLogEnabled());
            }
        }
        // delegate stays null if attachBaseContext was not called first, and the same check guards
        // onTerminate and onConfigurationChanged.
        if (delegate != null) {
            delegate.onCreate(app);
        }
    }

    public void onTerminate() {
        if (delegate != null) {
            delegate.onTerminate();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (delegate != null) {
            delegate.onConfigurationChanged(configuration);
        }
    }
}
