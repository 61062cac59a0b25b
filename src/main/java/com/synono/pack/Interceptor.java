package com.synono.pack;

/**
 * 请求拦截器接口
 */
public interface Interceptor {

    BaseRequest intercept(HttpResponse response) throws Throwable;
}
