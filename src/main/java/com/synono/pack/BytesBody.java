/*
 * Holds a string body that is encoded into bytes once, at construction, and writes it out as a
 * request payload. When no content type has been set, it reports a decoded prefix joined with the
 * charset.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class BytesBody implements Payload {
    public byte[] data;
    public String contentType;
    public String charset = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * A null or empty charset keeps the field default. An unknown charset name makes getBytes
     * throw UnsupportedEncodingException, and a null body throws NullPointerException.
     */
    public BytesBody(String body, String charset) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
        data = body.getBytes(this.charset);
    }

    @Override
    public void setContentType(String conType) {
        contentType = conType;
    }

    /**
     * Counts encoded bytes, not characters, so a multi-byte charset gives a larger number than
     * body.length().
     */
    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public String getContentType() {
        return TextUtils.isEmpty(contentType) ?
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + charset
                : contentType;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(data);
        outputStream.flush();
    }
}
