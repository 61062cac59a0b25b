package com.synono.pack;

import javax.net.ssl.SSLSocketFactory;

public interface RequestProcessor {

    /**
     * 添加公共参数.
     */
    void addCommonParams(BaseRequest request) throws Throwable;

    /**
     * 添加请求主体参数.
     */
    void addBodyParams(BaseRequest request, String[] paramsType) throws Throwable;

    /**
     * 获取请求路径.
     */
    String getUrl(BaseRequest request, RequestAnnotation annotation) throws Throwable;

    /**
     * 获取SSL套接字工厂.
     */
    SSLSocketFactory getSslSocketFactory() throws Throwable;

    /**
     * 进行签名.
     */
    String sign(BaseRequest request, String[] paramsType);
}
