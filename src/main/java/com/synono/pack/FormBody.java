/*
 * URL-encodes a list of name-value pairs into a form string in the chosen charset, once, at
 * construction. After that it reports length and content type and writes the stored bytes.
 * setContentType does nothing, so the content type always ends with the charset.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

public class FormBody implements Payload {

    public byte[] data;
    public String charset = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public FormBody(List<NameValue> params, String charset) throws IOException {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }

        StringBuilder sb = new StringBuilder();
        // A null list gives an empty body of zero bytes.
        if (params != null) {
            String nv;
            for (NameValue param : params) {
                nv = param.key;
                String val = param.getValue();
                // A pair with an empty name or a null value is dropped together with its
                // separator. An empty-string value is kept, giving the encoded name, the joiner
                // and nothing after it.
                if (!TextUtils.isEmpty(nv) && val != null) {
                    // The separator goes only between kept pairs, so three kept pairs produce two
                    // separators and none at either end.
                    if (sb.length() > 0) {
                        sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    // URLEncoder.encode throws UnsupportedEncodingException for an unknown charset
                    // name, and the constructor passes that on.
                    sb.append(URLEncoder.encode(nv, this.charset));
                    sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    sb.append(URLEncoder.encode(val, this.charset));
                }
            }
        }
        // The body is fixed here, so later changes to params do not affect what is written.
        data = sb.toString().getBytes(this.charset);
    }

    @Override
    public void setContentType(String conType) {
        // ignore
    }

    @Override
    public String getContentType() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.charset;
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(data);
        outputStream.flush();
    }
}
