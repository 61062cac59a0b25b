package com.synono.pack;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocketFactory;

/**
 * 请求参数. 子类用 @RequestAnnotation 指定 url 和参数构建器 (builder).
 */
public class BaseRequest {
    public String uri;
    public HttpMethod method = HttpMethod.GET;
    public String charset = StandardCharsets.UTF_8.name();
    public final List<NameValue> params = new ArrayList<>();
    public SSLSocketFactory sslSocketFactory;
    public RequestProcessor builder;
    public boolean initialized = false;

    // 下载
    public boolean autoResume = false;
    public boolean autoRename = false;
    public String saveFilePath;
    public Executor executor;
    public boolean cancelFast = false;

    public BaseRequest() {
    }

    public BaseRequest(String uri) {
        this.uri = uri;
    }

    /**
     * 空值不加入
     */
    public void addParameter(String name, Object value) {
        if (value != null) {
            params.add(new NameValue(name, value));
        }
    }

    public List<NameValue> getBodyParams() {
        return params;
    }

    /**
     * 发送前: 字段转参数, 按注解生成 url, 加公共参数和签名
     */
    public void init() throws Throwable {
        if (initialized) {
            return;
        }
        initialized = true;
        ReflectJsonUtil.visitFields(this, getClass(), new ReflectJsonUtil.FieldVisitor() {
            @Override
            public void visit(String name, Object val) {
                addParameter(name, val);
            }
        });
        RequestAnnotation annotation = getClass().getAnnotation(RequestAnnotation.class);
        if (annotation != null) {
            builder = annotation.builder().newInstance();
            uri = builder.getUrl(this, annotation);
            builder.addCommonParams(this);
            builder.addBodyParams(this, annotation.signs());
            if (sslSocketFactory == null) {
                sslSocketFactory = builder.getSslSocketFactory();
            }
        }
    }

    public Payload getRequestBody() throws Throwable {
        for (NameValue param : params) {
            if (param.value instanceof File || param.value instanceof InputStream
                    || param.value instanceof byte[] || param.value instanceof MultipartItem) {
                return new MultipartBody(params, charset);
            }
        }
        return new FormBody(params, charset);
    }

    public String getUri() {
        return uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getCharset() {
        return charset;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }
}
