package com.calvifen.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.calvifen.h5game.H5ApplicationHelper;
import com.synono.fxsdk.core.api.JYSdkApi;
import com.synono.fxsdk.core.open.OpenBean;
import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.pack.AppConfig2;
import com.synono.pack.AppConfig3;
import com.synono.pack.AppConfig4;
import com.synono.pack.JYSdkImpl;
import com.synono.pack.SdkApplication;
import com.synono.pack.SdkInterface;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Test set-up (not a test): the app's start as MyApplication would run it past the point where
 * SdkApplication stops (AppConfig3's hidden config path), i.e. the shell's own start and the state the SDK's
 * hidden config would have made, with a fresh JYSdkApi on a fresh Bus.
 */
public final class ShellSetup {

    /** Stands in for the channel's SDK implementation that SdkManager.createSdkImpl loads by a hidden name. */
    public static class ChannelSdk implements SdkInterface {
        public ChannelSdk(OpenBean bean) {}
        public void init(Activity a) {}
        public void login(Activity a) {}
        public void switchAccount(Activity a) {}
        public void pay(Activity a, HashMap<String, String> p) {}
        public String prePay(Activity a) { return null; }
        public void submitInfo(Activity a, HashMap<String, String> d) {}
        public void exitGame(Activity a) {}
        public void onCreate(Activity a) {}
        public void onStart(Activity a) {}
        public void onRestart(Activity a) {}
        public void onResume(Activity a) {}
        public void onPause(Activity a) {}
        public void onStop(Activity a) {}
        public void onDestroy(Activity a) {}
        public void onActivityResult(Activity a, int req, int res, Intent data) {}
        public void onNewIntent(Activity a, Intent i) {}
        public void sdkOnRequestPermissionsResult(Activity a, int req, String[] p, int[] g) {}
        public void onConfigurationChanged(Activity a, Configuration c) {}
    }

    /** Runs the start behind the SDK's stop and returns the JYSdkImpl that JYSdkApi now forwards to. */
    public static JYSdkImpl start(Application app) throws Exception {
        H5ApplicationHelper.attachBaseContext(app);
        H5ApplicationHelper.isInitX5 = false;
        H5ApplicationHelper.onCreate(app);

        SdkApplication.application = app;
        AppConfig4.initPrefs(app);
        Class<?> unsafe = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafe.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        SdkApplication.config = (AppConfig3) unsafe.getMethod("allocateInstance", Class.class)
                .invoke(theUnsafe.get(null), AppConfig3.class);
        SdkApplication.config.appKey = "demo_appkey";
        SdkApplication.envConfig = AppConfig2.load(app);
        SdkApplication.envConfig.sdkClassName = ChannelSdk.class.getName();
        SdkApplication.envConfig.channel = "demo";

        setStatic(Bus.class, "defaultBus", null);
        setStatic(JYSdkApi.class, "instance", null);
        JYSdkImpl.setInitDone(false);
        JYSdkImpl.setPaying(false);
        JYSdkImpl.setLoginPending(false);
        Field sdk = JYSdkApi.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        return (JYSdkImpl) sdk.get(JYSdkApi.getInstance());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
