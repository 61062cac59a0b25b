package com.synono.pack;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class RequestHandlerFactory {
    public static final HashMap<String, Class<? extends HttpResponse>> handlerClasses = new HashMap<>();
    public static Class<? extends TrackListener> defaultClass;

    public static HttpResponse createHandler(BaseRequest baseRequest, Type type) throws Throwable {
        String url = baseRequest.getUri();
        int indexOf = url.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String prefix = indexOf > 0 ? url.substring(0, indexOf) : url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : null;
        if (TextUtils.isEmpty(prefix)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url);
        }
        Class<? extends HttpResponse> cls = handlerClasses.get(prefix);
        if (cls != null) {
            return cls.getConstructor(BaseRequest.class, Type.class).newInstance(baseRequest, type);
        }
        if (prefix.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return new HttpConnectionResponse(baseRequest, type);
        }
        if (prefix.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return new AssetResponse(baseRequest, type);
        }
        if (!prefix.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url);
        }
        return new LocalFileResponse(baseRequest, type);
    }

    public static void setDefaultClass(Class<? extends TrackListener> cls) {
        defaultClass = cls;
    }

    public static TrackListener newDefaultHandler() {
        try {
            Class<? extends TrackListener> cls = defaultClass;
            return cls != null ? cls.newInstance() : null;
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
            return null;
        }
    }

    public static void registerHandler(String prefix, Class<? extends HttpResponse> cls) {
        handlerClasses.put(prefix, cls);
    }
}
