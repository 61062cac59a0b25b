package com.synono.pack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求及其响应; 按结果类型选择解析器
 */
public abstract class HttpResponse implements Closeable {
    public final BaseRequest request;
    public final String url;
    public final ResponseParser<?> parser;
    public final Map<String, String> headers = new HashMap<>();
    public ProgressListener progressListener;

    public HttpResponse(BaseRequest request, Type type) throws Throwable {
        this.request = request;
        this.url = request.getUri();
        if (type == JSONObject.class) {
            parser = new JsonResponseParser();
        } else if (type == JSONArray.class) {
            parser = new JsonArrayParser();
        } else if (type == byte[].class) {
            parser = new ByteArrayParser();
        } else if (type == String.class) {
            parser = new StringResponseHandler();
        } else if (type == File.class) {
            parser = new FileDownloadParser();
        } else {
            parser = new ResponseConverter(type);
        }
        parser.applyCharset(request);
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
        parser.progressListener = listener;
    }

    public Object loadResult() throws Throwable {
        Object result = parser.parseResponse(this);
        parser.cacheResult(this);
        return result;
    }

    /**
     * 发出请求; 响应码 >= 300 时抛出 HttpException
     */
    public abstract void sendRequest() throws Throwable;

    public abstract InputStream getInputStream() throws IOException;

    public abstract int getResponseCode() throws IOException;

    public abstract long getContentLength();

    @Override
    public abstract void close() throws IOException;
}
