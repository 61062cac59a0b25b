package com.synono.pack;

import javax.net.ssl.SSLSocketFactory;

/**
 * 请求参数构建的默认实现, 子类按需覆盖.
 */
public abstract class BaseInterceptor implements RequestProcessor {

    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {
    }

    @Override
    public void addBodyParams(BaseRequest request, String[] paramsType) throws Throwable {
    }

    @Override
    public String getUrl(BaseRequest request, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() throws Throwable {
        return null;
    }

    @Override
    public String sign(BaseRequest request, String[] paramsType) {
        return null;
    }
}
