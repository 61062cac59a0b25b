package com.synono.pack;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity启动工具类
 */
public final class ActivityLaunchUtils {

    public ActivityLaunchUtils() {
        throw new UnsupportedOperationException(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 判断指定的页面是否可用
     *
     * @param packageName 包名
     * @param className   类名路径
     * @return boolean - true 表示可用， false 表示不可用
     */
    public static boolean isActivityAvailable(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        /* 判断 Intent 指定的 Activity是否存在 */
        if (AppContextHolder.getContext().getPackageManager().resolveActivity(intent, 0) == null ||
                intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null ||
                AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 根据ClassName路径跳转Activity
     *
     * @param packageName 包名
     * @param className   类名路径
     */
    public static void startActivityByName(String packageName, String className) {
        /** 开始启动Activity */
        launchActivity(AppContextHolder.getContext(), null, packageName, className, null);
    }

    /**
     * 启动Activity
     *
     * @param srcActivity 当前Activity
     * @param destActivity 目标Activity
     */
    public static void startActivity(Activity srcActivity, Class<?> destActivity) {
        /** 开始启动Activity */
        launchActivity(srcActivity, null, srcActivity.getPackageName(), destActivity.getName(), null);
    }

    /**
     * 启动Activity
     *
     * @param bundle 传值
     * @param srcActivity 当前Activity
     * @param destActivity 目标Activity
     */
    public static void startActivity(Bundle bundle, Activity srcActivity, Class<?> destActivity) {
        /** 开始启动Activity */
        launchActivity(srcActivity, bundle, srcActivity.getPackageName(), destActivity.getName(), null);
    }

    /**
     * 启动Activity动画
     *
     * @param srcActivity 当前Activity
     * @param destActivity 目标Activity
     * @param enterAnimResId 进入动画
     * @param exitAnimResId 退出动画
     */
    public static void startActivity(Activity srcActivity, Class<?> destActivity, int enterAnimResId, int exitAnimResId) {
        /** 开始启动Activity */
        launchActivity(srcActivity, null, srcActivity.getPackageName(), destActivity.getName(), null);
        /* 页面跳转动画 */
        srcActivity.overridePendingTransition(enterAnimResId, exitAnimResId);
    }

    /**
     * 启动Activity动画
     *
     * @param bundle 传值
     * @param srcActivity 当前Activity
     * @param destActivity 目标Activity
     * @param enterAnimResId 进入动画
     * @param exitAnimResId 退出动画
     */
    public static void startActivity(Bundle bundle, Activity srcActivity, Class<?> destActivity, int enterAnimResId, int exitAnimResId) {
        /** 开始启动Activity */
        launchActivity(srcActivity, bundle, srcActivity.getPackageName(), destActivity.getName(), null);
        /* 页面跳转动画 */
        srcActivity.overridePendingTransition(enterAnimResId, exitAnimResId);
    }

    /**
     * 启动Activity动画
     *
     * @param srcActivity 当前Activity
     * @param destActivity 目标Activity
     * @param options 动画选项
     */
    public static void startActivity(Activity srcActivity, Class<?> destActivity, Bundle options) {
        /** 开始启动Activity */
        launchActivity(srcActivity, null, srcActivity.getPackageName(), destActivity.getName(), options);
    }

    /**
     * 启动Activity动画
     *
     * @param bundle 传值
     * @param srcActivity 当前Activity
     * @param destActivity 目标Activity
     * @param options 动画选项
     */
    public static void startActivity(Bundle bundle, Activity srcActivity, Class<?> destActivity, Bundle options) {
        /** 开始启动Activity */
        launchActivity(srcActivity, bundle, srcActivity.getPackageName(), destActivity.getName(), options);
    }

    /**
     * 启动Activity动画
     *
     * @param bundle 传值
     * @param packageName 包名
     * @param className 类名路径
     */
    public static void startActivity(Bundle bundle, String packageName, String className) {
        /** 开始启动Activity */
        launchActivity(AppContextHolder.getContext(), bundle, packageName, className, null);
    }

    /**
     * 启动Activity动画
     *
     * @param packageName 包名
     * @param className 类名路径
     * @param options 动画选项
     */
    public static void startActivity(String packageName, String className, Bundle options) {
        /** 开始启动Activity */
        launchActivity(AppContextHolder.getContext(), null, packageName, className, options);
    }

    /**
     * 启动Activity动画
     *
     * @param bundle 传值
     * @param packageName 包名
     * @param className 类名路径
     * @param options 动画选项
     */
    public static void startActivity(Bundle bundle, String packageName, String className, Bundle options) {
        /** 开始启动Activity */
        launchActivity(AppContextHolder.getContext(), bundle, packageName, className, options);
    }

    /**
     * 启动Activity
     *
     * @param context 上下文
     * @param bundle 传值
     * @param packageName 包名
     * @param className 类名路径
     * @param options 动画选项
     */
    public static void launchActivity(Context context, Bundle bundle, String packageName, String className, Bundle options) {
        /** 设置Activity事件 */
        Intent intent = new Intent(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setComponent(new ComponentName(packageName, className));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        /** 事件触发 */
        if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 根据包名查询匹配Intent的Activity类名
     *
     * @param packageName 传入包名
     * @return 类名路径
     */
    public static String findActivityClassName(String packageName) {
        Intent intent = new Intent(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}), null);
        intent.addCategory(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /* 获取所有Activity */
        List<ResolveInfo> activities = AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return info.activityInfo.name;
            }
        }
        return StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}) + packageName;
    }

    /**
     * 通过反射获取Activity
     *
     * @return 找到的Activity，失败时为null
     */
    public static Activity findActivityByReflection() {
        try {
            Class<?> targetClass = Class.forName(StringDecryptor
                    .decrypt(new byte[]{}, new byte[]{}));
            Object instance = targetClass.getMethod(StringDecryptor
                    .decrypt(new byte[]{}, new byte[]{}))
                    .invoke(null);
            Field mapField = targetClass.getDeclaredField(StringDecryptor
                    .decrypt(new byte[]{}, new byte[]{}));
            mapField.setAccessible(true);

            Collection<?> collection = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                HashMap<?, ?> map = (HashMap<?, ?>) mapField.get(instance);
                collection = map.values();
            } else {
                ArrayMap<?, ?> map = (ArrayMap<?, ?>) mapField.get(instance);
                collection = map.values();
            }

            Iterator<?> iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object record = iterator.next();
                Class<?> recordClass = record.getClass();
                Field flagField = recordClass.getDeclaredField(StringDecryptor
                        .decrypt(new byte[]{}, new byte[]{}));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField(StringDecryptor
                            .decrypt(new byte[]{}, new byte[]{}));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
