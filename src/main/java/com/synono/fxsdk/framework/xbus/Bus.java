package com.synono.fxsdk.framework.xbus;

import android.os.Handler;
import android.os.Looper;

import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;
import com.synono.fxsdk.framework.xbus.scheduler.Scheduler;
import com.synono.pack.HandlerScheduler;
import com.synono.pack.ImmediateScheduler;
import com.synono.pack.ReflectUtils;
import com.synono.pack.ThreadPoolScheduler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 事件总线：post的事件交给参数类型匹配的 @BusReceiver 方法
 */
public class Bus {

    public enum EventMode {
        // 在发送线程执行
        Sender,
        // 在主线程执行
        Main,
        // 在工作线程执行
        Thread
    }

    private static Bus defaultBus;

    public boolean debug = false;
    // 按注册顺序保存
    public final Map<Object, List<MethodInfo>> receivers = new LinkedHashMap<>();
    public final Scheduler senderScheduler = new ImmediateScheduler(this);
    public final Scheduler mainScheduler = new HandlerScheduler(this, new Handler(Looper.getMainLooper()));
    public final Scheduler threadScheduler = new ThreadPoolScheduler(this);

    public static synchronized Bus getDefault() {
        if (defaultBus == null) {
            defaultBus = new Bus();
        }
        return defaultBus;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void register(Object target) {
        if (target == null || receivers.containsKey(target)) {
            return;
        }
        List<MethodInfo> infos = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            BusReceiver receiver = method.getAnnotation(BusReceiver.class);
            if (receiver == null || method.getParameterTypes().length != 1) {
                continue;
            }
            if (debug) {
                ReflectUtils.describeMethod(method);
            }
            method.setAccessible(true);
            infos.add(new MethodInfo(target, method, method.getParameterTypes()[0], receiver.mode()));
        }
        receivers.put(target, infos);
    }

    public synchronized void unregister(Object target) {
        if (target != null) {
            receivers.remove(target);
        }
    }

    public void post(final Object event) {
        Set<Class<?>> types = ReflectUtils.collectSupertypes(event.getClass());
        List<MethodInfo> matched = new ArrayList<>();
        synchronized (this) {
            for (List<MethodInfo> infos : receivers.values()) {
                for (MethodInfo info : infos) {
                    if (types.contains(info.eventType)) {
                        matched.add(info);
                    }
                }
            }
        }
        for (final MethodInfo info : matched) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    deliver(info, event);
                }
            };
            if (info.mode == EventMode.Main && ReflectUtils.isMainThread()) {
                call.run();
            } else {
                schedulerOf(info.mode).post(call);
            }
        }
    }

    public Scheduler schedulerOf(EventMode mode) {
        switch (mode) {
            case Sender:
                return senderScheduler;
            case Thread:
                return threadScheduler;
            default:
                return mainScheduler;
        }
    }

    public void deliver(MethodInfo info, Object event) {
        try {
            info.method.invoke(info.target, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
