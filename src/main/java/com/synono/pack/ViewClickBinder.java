/*
 * Binds listener interfaces on views to arbitrary handler methods through java.lang.reflect.Proxy.
 * bindListener finds the view and either reuses the cached proxy for the (event, listener type)
 * pair or builds a new one, then calls the view's setter reflectively. ProxyHandler routes each
 * interface call by method name to a registered Method on a weakly held handler. Calls named in
 * throttledMethodNames pass at most once per 300 ms.
 */
package com.synono.pack;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 点击事件绑定
 */
public final class ViewClickBinder {

    // 限流时间
    public static final long THROTTLE_MS = 300L;
    // 需要限流的方法名
    public static final HashSet<String> throttledMethodNames = new HashSet<>(2);

    static {
        // Method names that get the 300 ms throttle in ProxyHandler.invoke.
        throttledMethodNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        throttledMethodNames.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /* key1: ViewEvent, key2: 监听器类型 */
    public static final TwoKeyCache<ViewEvent, Class<?>, Object> bindings = new TwoKeyCache<>();

    public static HashSet getThrottledMethodNames() {
        return throttledMethodNames;
    }

    /**
     * Does nothing if the view is not found. Every failure, including a null handler or a missing
     * setter, is logged rather than thrown.
     */
    public static void bindListener(ViewFinder viewFinder, ViewEvent viewEvent, OnClickEvent onClickEvent, Object handler, Method method) {
        try {
            View view = viewFinder.findView(viewEvent);
            if (view != null) {
                Class<?> listenerClass = onClickEvent.type();
                String listenerSetter = onClickEvent.setter();
                if (TextUtils.isEmpty(listenerSetter)) {
                    // Without an explicit setter, the name is a fixed prefix plus the listener
                    // type's simple name.
                    listenerSetter = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + listenerClass.getSimpleName();
                }
                String listenerMethod = onClickEvent.method();

                // The flag is true when the cached proxy already targets this same handler. The
                // method is then added to that proxy, so one listener can dispatch several
                // interface methods. If the old target has been collected, equals fails and the
                // entry is replaced.
                Object listener = bindings.get(viewEvent, listenerClass);
                boolean newListener = false;
                if (listener != null) {
                    ProxyHandler oldHandler = (ProxyHandler) Proxy.getInvocationHandler(listener);
                    newListener = handler.equals(oldHandler.getTarget());
                    if (newListener) {
                        oldHandler.registerMethod(listenerMethod, method);
                    }
                }

                if (!newListener) {
                    ProxyHandler proxyHandler = new ProxyHandler(handler);
                    proxyHandler.registerMethod(listenerMethod, method);
                    listener = Proxy.newProxyInstance(
                            listenerClass.getClassLoader(),
                            new Class<?>[]{listenerClass},
                            proxyHandler);
                    bindings.put(viewEvent, listenerClass, listener);
                }
                // getMethod finds only public methods, inherited ones included. The setter is
                // invoked even when the proxy was reused.
                Method setEventListenerMethod = view.getClass().getMethod(listenerSetter, listenerClass);
                setEventListenerMethod.invoke(view, listener);
            }
        } catch (Throwable ex) {
            LogUtil.error(ex.getMessage(), ex);
        }
    }

    public static class ProxyHandler implements InvocationHandler {

        public WeakReference<Object> targetRef; /*依附对象*/
        public final HashMap<String, Method> methodMap = new HashMap<String, Method>(1);
        /**
         * This field is static, so the throttle window is shared by every proxy: a click on one
         * view blocks a throttled click on any other view within 300 ms.
         */
        public static long lastInvokeTime;

        public ProxyHandler(Object target) {
            this.targetRef = new WeakReference<Object>(target);
        }

        public void registerMethod(String name, Method method) {
            methodMap.put(name, method);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object target = targetRef.get();
            // Once the handler has been garbage-collected, calls are silently ignored.
            if (target == null) {
                return null;
            }
            String name = method.getName();
            // One reserved method name is answered with the string "ProxyHandler" without calling
            // the target.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(name)) {
                return ProxyHandler.class.getSimpleName();
            } else {
                Method realMethod = methodMap.get(name);
                // Fallback: when there is no exact match and the single registered entry has an
                // empty name, that method handles every interface call.
                if (realMethod == null && methodMap.size() == 1) {
                    for (Map.Entry<String, Method> entry : methodMap.entrySet()) {
                        if (TextUtils.isEmpty(entry.getKey())) {
                            realMethod = entry.getValue();
                            break;
                        }
                    }
                }
                if (realMethod != null) {
                    // Example: a call at t=1000 passes, one at 1200 is dropped (span 200), and one
                    // at 1350 passes (span 350). A dropped call does not restart the window.
                    if (ViewClickBinder.getThrottledMethodNames().contains(name)) {
                        long timeSpan = System.currentTimeMillis() - lastInvokeTime;
                        if (timeSpan < THROTTLE_MS) {
                            LogUtil.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timeSpan);
                            return null;
                        }
                        lastInvokeTime = System.currentTimeMillis();
                    }
                    try {
                        // The arguments pass through unchanged, so the handler method's parameters
                        // must match the interface method's.
                        return realMethod.invoke(target, args);
                    } catch (Throwable ex) {
                        // Any reflection failure, including an exception thrown by the handler
                        // itself, is rethrown unchecked with the target class and method name.
                        throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + target.getClass().getName() +
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + realMethod.getName(), ex);
                    }
                } else {
                    LogUtil.warn(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + name +
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + target.getClass().getSimpleName() +
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return null;
                }
            }
        }

        /**
         * Returns null once the handler has been collected, which makes bindListener build a fresh
         * proxy.
         */
        public Object getTarget() {
            return targetRef.get();
        }

    }
}
