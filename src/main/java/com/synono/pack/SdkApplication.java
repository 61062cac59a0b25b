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
    public static boolean provisioned = false;
    public static boolean foreground = false;
    public static boolean refreshed = false;
    public static AppConfig3 config;
    public static ConfigFlag settings;
    public static Application application;
    public static AppConfig2 envConfig;
    // Class name of the activity started by startMainActivity
    public static String launchActivityName;
    public AppDelegate delegate;
    public static SdkApplication instance;
    // Values that replace AppConfig4's device id / session code when set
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

    public static AppConfig2 getEnvConfig() {
        return envConfig;
    }

    public static AppConfig3 getConfig() {
        return config;
    }

    public static boolean isDebugProcess() {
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
        return (!TextUtils.isEmpty(testMode) && testMode.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                || settings.isEnabled();
    }

    public static void startMainActivity(Activity activity, Bundle bundle) {
        setForeground(true);
        AppConfig4.setRetryCountOld(1);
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
            provisioned = false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setLogEnabled(boolean enabled) {
        AppConfig4.setFlagLogged(enabled);
    }

    public static void init(Application app) {
        SdkInitializer.init(app, isTestMode());
        DeviceIdHelper.getInstance().init(app);
        setLogEnabled(isTestMode());
        refreshed = true;
    }

    public static void setConfig(AppConfig3 appConfig) {
        config = appConfig;
    }

    public static void setEnvConfig(AppConfig2 appConfig) {
        envConfig = appConfig;
    }

    public void attachBaseContext(Application app, Context context) {
        instance = this;
        application = app;
        AppConfig4.initPrefs(context);
        setConfig(AppConfig3.create(context));
        setEnvConfig(AppConfig2.load(context));
        InstrumentationInstaller.install();
        settings = ConfigFlag.create(context);
        if (isDebugProcess()) {
            this.delegate = (AppDelegate) JsBridge.create(NoOpAppLifecycle.class).build().create();
        } else {
            this.delegate = (AppDelegate) JsBridge.forUrl(getEnvConfig().getSdkVersion()).withArgs(new Object[]{OpenBean.init(getConfig(), getEnvConfig())}).create();
        }
        this.delegate.attachBaseContext(app, context);
    }

    public void onCreate(Application app) {
        if (AppConfig4.getFlagEnabled() == 1) {
            init(getApplication());
        }
        AppConfig4.clearCache();
        AppConfig4.setUserPhoneCache(getConfig().getAppId());
        AppConfig4.setDeviceTokenCache(getConfig().getAppKey());
        AppConfig4.setCacheA(getConfig().getChannel());
        AppConfig4.setUserPhoneEncoded(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String serverUrl = getConfig().getServerUrl();
        if (!TextUtils.isEmpty(serverUrl)) {
            AppConfig4.setLoginSecret(serverUrl);
        }
        JYAds.getInstance().getAds();
        if (JYAds.getInstance().overWriteMid()) {
            AppConfig4.setUserAvatarCache(JYAds.getInstance().getMid(app));
        } else {
            AppConfig4.setUserAvatarCache(getConfig().getPlatform());
        }
        if (getEnvConfig().getUserId() != null) {
            if (getEnvConfig().getUserId().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || getEnvConfig().getUserId().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                JYAds.getInstance().initAds(app, AppConfig4.getUserRegion(), AppConfig4.getUserAvatar(), "", getEnvConfig().getExtraParams(), getEnvConfig().getHeaders(), AppConfig4.isFlagLogged());
            }
        }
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
