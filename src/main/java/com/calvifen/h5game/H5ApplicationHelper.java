/*
 * Static startup helpers called from the Application. attachBaseContext initialises AppConfig, the
 * FenvoRia global receiver and CrashCollector with the base context. onCreate then notifies the
 * channel adapter, stores the Application in myApp, starts X5 only when isInitX5 is set, and makes
 * two reflective changes to platform classes. myApp must be assigned before initX5 runs, because
 * initX5 reads its application context.
 */
package com.calvifen.h5game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.calvifen.tools.Logger;
import com.fenvoria.FenvoRia;
import com.fenvoria.exception.CrashCollector;
import com.fenvoria.utils.AppConfig;
import com.fenvoria.utils.ChannelAdapter;
import com.fenvoria.utils.CalviFenLog;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class H5ApplicationHelper {
    private static final String TAG = "H5Application";
    public static Application myApp;
    public static boolean isInitX5 = true;

    public static void onCreate(Application myApp) {
        CalviFenLog.d("FenvoRiaApplication", "onCreate");
        ChannelAdapter.getInstance().adapterActivity().onApplicationInit(myApp);
        H5ApplicationHelper.myApp = myApp;
        // With isInitX5 false, as MyApplication sets it, X5 is not started here; UserAdapter calls
        // initX5 after the SDK reports a successful init.
        if (isInitX5){
            initX5();
        }
        // Each reflective step has its own try block, so if a class or field is missing on a given
        // Android version, the failure is logged and the other step still runs.
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }

        try {
            // currentActivityThread is static, hence invoke(null), and the flag is then set on the
            // instance it returns.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }

    }


    //X5内核加载初始化x5
    public  static void initX5(){
        // The callback only logs whether the WebView core finished loading; nothing waits on it,
        // so startup continues right away.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean flag) {
                Log.d(TAG, "onViewInitFinished, flag = " + flag);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // myApp must already be set by onCreate, or getApplicationContext throws a
        // NullPointerException.
        QbSdk.initX5Environment(myApp.getApplicationContext(), cb);
    }


    public static void attachBaseContext(Context base) {
        CalviFenLog.d("FenvoRiaApplication", "attachBaseContext");
        AppConfig.getInstance().init(base);
        FenvoRia.getInstance().registerGlobalReceiver(base);
        CrashCollector.init(base);
    }



}
