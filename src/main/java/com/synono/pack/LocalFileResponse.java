package com.synono.pack;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * 本地文件
 */
public class LocalFileResponse extends HttpResponse {
    public InputStream inputStream;

    public LocalFileResponse(BaseRequest request, Type type) throws Throwable {
        super(request, type);
    }

    public File getFile() {
        return new File(Uri.parse(url).getPath());
    }

    @Override
    public void sendRequest() throws Throwable {
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            inputStream = new FileInputStream(getFile());
        }
        return inputStream;
    }

    @Override
    public int getResponseCode() throws IOException {
        return getFile().exists() ? 200 : 404;
    }

    @Override
    public long getContentLength() {
        return getFile().length();
    }

    @Override
    public void close() throws IOException {
        IoUtils.closeQuietly(inputStream);
    }
}
