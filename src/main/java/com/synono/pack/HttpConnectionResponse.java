package com.synono.pack;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * http(s) 请求
 */
public class HttpConnectionResponse extends HttpResponse {
    public static final int TIMEOUT = 15000;
    public HttpURLConnection connection;
    public InputStream inputStream;

    public HttpConnectionResponse(BaseRequest request, Type type) throws Throwable {
        super(request, type);
    }

    @Override
    public void sendRequest() throws Throwable {
        String spec = url;
        Payload body = null;
        if (request.getMethod() == HttpMethod.POST) {
            body = request.getRequestBody();
        } else if (!request.getBodyParams().isEmpty()) {
            FormBody query = new FormBody(request.getBodyParams(), request.getCharset());
            spec = url + (url.indexOf('?') < 0 ? '?' : '&') + new String(query.data, request.getCharset());
        }
        connection = (HttpURLConnection) new URL(spec).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (connection instanceof HttpsURLConnection && request.getSslSocketFactory() != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(request.getSslSocketFactory());
        }
        connection.setRequestMethod(request.getMethod().name());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            if (body instanceof ResultListener) {
                ((ResultListener) body).onResult(progressListener);
            }
            connection.setRequestProperty("Content-Type", body.getContentType());
            long length = body.getContentLength();
            if (length < 0) {
                connection.setChunkedStreamingMode(256 * 1024);
            } else {
                connection.setFixedLengthStreamingMode(length);
            }
            connection.setDoOutput(true);
            body.writeTo(connection.getOutputStream());
        }
        int code = connection.getResponseCode();
        if (code >= 300) {
            HttpException ex = new HttpException(code, connection.getResponseMessage());
            InputStream errorStream = connection.getErrorStream();
            if (errorStream != null) {
                ex.setResult(IoUtils.readString(errorStream, request.getCharset()));
            }
            throw ex;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public long getContentLength() {
        return connection.getContentLength();
    }

    @Override
    public void close() throws IOException {
        IoUtils.closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }
}
