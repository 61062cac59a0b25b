package com.synono.pack;

public class UrlRedirector extends BaseInterceptor {
    @Override
    public String resolveUrl(BaseRequest oldRequest, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }

    @Override
    public void onPrepare(BaseRequest request) throws Throwable {

    }
}
