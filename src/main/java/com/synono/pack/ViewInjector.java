package com.synono.pack;

import android.app.Activity;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;

/**
 * @desc: view注解器
 */
public final class ViewInjector implements ViewInjection {

    public static volatile ViewInjector sInstance;

    /**
     * 初始化
     */
    public static void init() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ViewInjector();
                }
            }
        }
        AppProvider.GlobalState.setViewInjector(sInstance);
    }

    /**
     * Activity不需要注入的父类
     */
    public final static HashSet<Class<?>> IGNORED_CLASSES = new HashSet<Class<?>>();
    public static final Object LOCK = new Object();

    static {
        /** 忽略Object类 */
        IGNORED_CLASSES.add(Object.class);
        /** 忽略 androidAPI中的类 */
        IGNORED_CLASSES.add(android.app.Activity.class);
        IGNORED_CLASSES.add(android.app.Fragment.class);
        try {
            IGNORED_CLASSES.add(Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            IGNORED_CLASSES.add(Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        } catch (Throwable ignored) {
        }
    }

    /**
     * 查询父类是否加了注解
     */
    public static ContentView getContentViewAnnotation(Class<?> thisCalzz) {
        if (thisCalzz == null || IGNORED_CLASSES.contains(thisCalzz)) {
            return null;
        }
        ContentView annotation = thisCalzz.getAnnotation(ContentView.class);
        if (annotation == null) {
            annotation = getContentViewAnnotation(thisCalzz.getSuperclass());
        }
        return annotation;
    }

    /**
     * 注解属性和方法
     */
    public static void injectMembers(Object handler, Class<?> thisCalzz, ViewFinder viewFinder) {
        if (thisCalzz == null || IGNORED_CLASSES.contains(thisCalzz)) {
            return;
        }
        /** 先注入父类 */
        injectMembers(handler, thisCalzz.getSuperclass(), viewFinder);

        /** 给view设置注解 */
        Field[] fields = thisCalzz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (final Field field : fields) {
                Class<?> fieldType = field.getType();
                if (
                        /** 不注入静态字段 */
                        Modifier.isStatic(field.getModifiers())
                                /** 不注入final字段 */
                                || Modifier.isFinal(field.getModifiers())
                                /** 不注入基本类型字段 */
                                || fieldType.isPrimitive()
                                /** 不注入数组类型字段 */
                                || fieldType.isArray()) {
                    continue;
                }
                BindView viewInjectAnnotation = field.getAnnotation(BindView.class);
                if (viewInjectAnnotation != null) {
                    try {
                        View view = viewFinder.findView(viewInjectAnnotation.value(), viewInjectAnnotation.parentId());
                        if (view != null) {
                            field.setAccessible(true);
                            field.set(handler, view);
                        } else {
                            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + thisCalzz.getSimpleName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + field.getName());
                        }
                    } catch (Throwable e) {
                        LogUtil.error(e.getMessage(), e);
                    }
                }
            }
        }

        Method[] methods = thisCalzz.getDeclaredMethods();
        if (methods != null && methods.length > 0) {
            for (final Method method : methods) {
                if (Modifier.isStatic(method.getModifiers())
                        || !Modifier.isPrivate(method.getModifiers())) {
                    continue;
                }
                OnClickEvent onClickEvent = method.getAnnotation(OnClickEvent.class);
                if (onClickEvent != null) {
                    try {
                        int[] viewIds = onClickEvent.value();
                        int[] viewParentIds = onClickEvent.parentId();
                        int viewParentIdsLength = viewParentIds == null ? 0 : viewParentIds.length;
                        //给viewIds设置点击事件
                        for (int i = 0; i < viewIds.length; i++) {
                            int viewId = viewIds[i];
                            if (viewId > 0) {
                                ViewEvent event = new ViewEvent();
                                event.key = viewId;
                                event.value = viewParentIdsLength > i ? viewParentIds[i] : 0;
                                method.setAccessible(true);
                                ViewClickBinder.bindListener(viewFinder, event, onClickEvent, handler, method);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtil.error(e.getMessage(), e);
                    }
                }
            }
        }
    }

    @Override
    public void injectView(View view) {
        injectMembers(view, view.getClass(), new ViewFinder(view));
    }

    @Override
    public void injectActivity(Activity activity) {
        Class<?> handlerType = activity.getClass();
        try {
            ContentView contentView = getContentViewAnnotation(handlerType);
            if (contentView != null) {
                int viewId = contentView.value();
                if (viewId > 0) {
                    Method setContentViewMethod = handlerType.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), int.class);
                    setContentViewMethod.invoke(activity, viewId);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(e.getMessage(), e);
        }
        injectMembers(activity, handlerType, new ViewFinder(activity));
    }

    @Override
    public void injectTarget(Object target, View view) {
        injectMembers(target, target.getClass(), new ViewFinder(view));
    }

    @Override
    public View inflateContentView(Object target, LayoutInflater inflater, ViewGroup container) {
        Class<?> handlerType = target.getClass();
        View contentView = null;
        try {
            ContentView contentViewAnnotation = getContentViewAnnotation(handlerType);
            if (contentViewAnnotation != null) {
                int viewId = contentViewAnnotation.value();
                if (viewId > 0) {
                    contentView = inflater.inflate(viewId, container, false);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(e.getMessage(), e);
        }
        injectMembers(target, handlerType, new ViewFinder(contentView));
        return contentView;
    }
}
