package com.synono.pack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台切换监听
 */
public class ActivityObserverHub implements Application.ActivityLifecycleCallbacks {

    public interface ActivityObserver {
        void onForeground();

        void onBackground();
    }

    public static ActivityObserverHub hub;
    public final List<ActivityObserver> observers = new ArrayList<>();
    // 取得时传入的 Activity 已在前台
    public int startedCount = 1;

    public static synchronized ActivityObserverHub get(Activity activity) {
        if (hub == null) {
            hub = new ActivityObserverHub();
            activity.getApplication().registerActivityLifecycleCallbacks(hub);
        }
        return hub;
    }

    public void register(ActivityObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (ActivityObserver observer : observers) {
                observer.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            for (ActivityObserver observer : observers) {
                observer.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
