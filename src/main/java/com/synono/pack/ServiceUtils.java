/*
 * Static helpers that start, stop, bind and unbind Android services and ask which services are
 * running. Every call uses the Context returned by AppContextHolder.getContext(). The ByName
 * variants resolve a class name with Class.forName and hand the Class to the matching direct
 * variant. Both queries read ActivityManager.getRunningServices with no practical limit.
 */
package com.synono.pack;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ServiceUtils {
    /**
     * Throws on construction, so the class serves only through its static methods.
     */
    public ServiceUtils() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null, not an empty set, when the list is null or empty. Names are full component
     * class names, and duplicates collapse in the set. Recent Android versions report only the
     * caller's own services here.
     */
    public static Set getRunningServiceClassNames() {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext()
                .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        Set classNames = new HashSet<String>();
        if (infos == null || infos.size() == 0) return null;
        for (ActivityManager.RunningServiceInfo info : infos) {
            classNames.add(info.service.getClassName());
        }
        return classNames;
    }

    /**
     * An unknown class name, or an exception from startService, is printed and swallowed, and the
     * caller gets no result.
     */
    public static void startServiceByName(String className) {
        try {
            startService(Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the class cannot be loaded or stopping throws. Otherwise it returns
     * Context.stopService's result, which is true only if a running service was stopped.
     */
    public static boolean stopServiceByName(String className) {
        boolean status;
        try {
            status = stopService(Class.forName(className));
        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        return status;
    }


    public static boolean stopService(Class<?> cls) {
        Intent intent = new Intent(AppContextHolder.getContext(), cls);
        return AppContextHolder.getContext().stopService(intent);
    }

    public static void startService(Class<?> cls){
        Intent intent = new Intent(AppContextHolder.getContext(), cls);
        AppContextHolder.getContext().startService(intent);
    }

    /**
     * Failures are printed and swallowed, and the boolean returned by bindService is discarded.
     */
    public static void bindServiceByName(String className, ServiceConnection connection, int flags) {
        try {
            bindService(Class.forName(className), connection, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindService(Class<?> cls, ServiceConnection connection, int flags) {
        Intent intent = new Intent(AppContextHolder.getContext(), cls);
        AppContextHolder.getContext().bindService(intent, connection, flags);
    }

    /**
     * Not wrapped in a try, so errors such as an unregistered connection reach the caller.
     */
    public static void unbindService(ServiceConnection connection) {
        AppContextHolder.getContext().unbindService(connection);
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext()
                .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        if (infos == null || infos.size() == 0) return false;
        for (ActivityManager.RunningServiceInfo info : infos) {
            // Matches the full class name only, so a short name never matches. A null className
            // throws once any service is listed.
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
