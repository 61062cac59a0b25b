package com.synono.pack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 下载到 BaseRequest 的 saveFilePath, autoResume 时续传
 */
public class FileDownloadParser extends ResponseParser<File> {
    public BaseRequest request;
    public boolean append = false;
    public long total = 0;

    @Override
    public void applyCharset(BaseRequest request) {
        this.request = request;
    }

    @Override
    public File parseResponse(HttpResponse response) throws Throwable {
        File file = new File(request.saveFilePath);
        long start = request.autoResume && file.exists() ? file.length() : 0;
        if (start > 0) {
            response.headers.put("Range", "bytes=" + start + "-");
        }
        response.sendRequest();
        append = start > 0 && response.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        total = response.getContentLength() + (append ? start : 0);
        return parseStream(response.getInputStream());
    }

    @Override
    public File parseStream(InputStream inputStream) throws Throwable {
        File file = new File(request.saveFilePath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long current = append ? file.length() : 0;
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                if (progressListener != null && !progressListener.onProgress(total, current, false)) {
                    throw new Callback.CancelException(null);
                }
            }
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(inputStream);
        }
        return file;
    }

    @Override
    public File parseText(DiskCacheEntry entry) throws Throwable {
        return null;
    }

    @Override
    public ResponseParser<File> newInstance() {
        return new FileDownloadParser();
    }
}
