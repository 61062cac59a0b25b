package com.synono.pack;

public class UrlRedirector extends BaseInterceptor {
    @Override
    public String getUrl(BaseRequest oldRequest, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }

    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {

    }
}
