package com.synono.pack;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.synono.fxsdk.core.api.JYSdkApi;
import com.synono.fxsdk.core.open.OpenBean;
import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Test set-up (not a test): the state SdkApplication.attachBaseContext would have made had its hidden config been
 * readable (it stops at SdkAppConfig:61), a fresh Bus with an event recorder registered first, and a fresh JYSdkApi.
 */
public final class SdkState {
    /** What the SDK implementation was asked to do, in order. */
    public static final List<String> calls = new ArrayList<>();
    public static Events events;

    /** Stands in for the channel SDK implementation SdkManager.createSdkImpl loads by a hidden class name. */
    public static class ChannelSdk implements SdkInterface {
        public ChannelSdk(OpenBean bean) {}
        public void init(Activity a) { calls.add("init"); }
        public void login(Activity a) { calls.add("login"); }
        public void switchAccount(Activity a) { calls.add("switchAccount"); }
        public void pay(Activity a, HashMap<String, String> p) { calls.add("pay"); }
        public String prePay(Activity a) { calls.add("prePay"); return null; }
        public void submitInfo(Activity a, HashMap<String, String> d) { calls.add("submitInfo " + d); }
        public void exitGame(Activity a) { calls.add("exitGame"); }
        public void onCreate(Activity a) { calls.add("onCreate"); }
        public void onStart(Activity a) { calls.add("onStart"); }
        public void onRestart(Activity a) { calls.add("onRestart"); }
        public void onResume(Activity a) { calls.add("onResume"); }
        public void onPause(Activity a) { calls.add("onPause"); }
        public void onStop(Activity a) { calls.add("onStop"); }
        public void onDestroy(Activity a) { calls.add("onDestroy"); }
        public void onActivityResult(Activity a, int req, int res, Intent d) { calls.add("onActivityResult " + req); }
        public void onNewIntent(Activity a, Intent i) { calls.add("onNewIntent"); }
        public void sdkOnRequestPermissionsResult(Activity a, int req, String[] p, int[] g) { calls.add("onRequestPermissionsResult " + req); }
        public void onConfigurationChanged(Activity a, Configuration c) { calls.add("onConfigurationChanged"); }
    }

    /** Records every posted object, on the posting thread, before any later-registered receiver runs. */
    public static class Events {
        public final List<Object> seen = new ArrayList<>();

        @BusReceiver(mode = Bus.EventMode.Sender)
        public void on(Object event) {
            seen.add(event);
        }

        public <T> List<T> of(Class<T> type) {
            List<T> out = new ArrayList<>();
            for (Object o : seen) {
                if (type.isInstance(o)) out.add(type.cast(o));
            }
            return out;
        }
    }

    public static void reset(Application app) throws Exception {
        UserInfo.initPrefs(app);
        UserInfo.prefs.prefs.edit().clear().commit();
        SdkApplication.application = app;
        SdkApplication.config = allocate(SdkAppConfig.class);
        SdkApplication.config.appKey = "appkey";
        SdkApplication.envConfig = EnvConfig.load(app);
        SdkApplication.envConfig.sdkClassName = ChannelSdk.class.getName();
        SdkApplication.envConfig.channel = "channel";
        SdkApplication.settings = ConfigFlag.create(app);
        SdkApplication.refreshed = false;
        setStatic(Bus.class, "defaultBus", null);
        setStatic(JYSdkApi.class, "instance", null);
        JYSdkImpl.setInitDone(false);
        JYSdkImpl.setLoggedIn(false);
        JYSdkImpl.setLoginPending(false);
        JYSdkImpl.currentActivity = null;
        calls.clear();
        events = new Events();
        Bus.getDefault().register(events);
    }

    /** The screen tests' set-up: the app context and fresh prefs the SDK's start would have given, and an activity. */
    public static Activity screen() {
        Application app = RuntimeEnvironment.getApplication();
        AppProvider.GlobalState.setApplication(app);
        SharedPrefs.CACHE.clear();
        UserInfo.initPrefs(app);
        UserInfo.prefs.prefs.edit().clear().commit();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The JYSdkImpl that JYSdkApi forwards to (built on first use, as the app's first JYSdkApi call does). */
    public static JYSdkImpl sdk() throws Exception {
        Field sdk = JYSdkApi.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        return (JYSdkImpl) sdk.get(JYSdkApi.getInstance());
    }

    /** An instance made without its constructor (SdkAppConfig's constructor reads the hidden asset path). */
    @SuppressWarnings("unchecked")
    public static <T> T allocate(Class<T> type) throws Exception {
        Class<?> unsafe = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafe.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        return (T) unsafe.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), type);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
