package com.synono.pack;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * assets 中的文件
 */
public class AssetResponse extends LocalFileResponse {

    public AssetResponse(BaseRequest request, Type type) throws Throwable {
        super(request, type);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            inputStream = AppProvider.getApplication().getAssets().open(url.replaceFirst("^\\w+:/*", ""));
        }
        return inputStream;
    }

    @Override
    public int getResponseCode() throws IOException {
        return 200;
    }

    @Override
    public long getContentLength() {
        try {
            return getInputStream().available();
        } catch (IOException e) {
            return -1;
        }
    }
}
