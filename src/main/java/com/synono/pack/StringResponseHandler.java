/*
 * ResponseParser that reads a response body as text. The charset starts at a decrypted default and
 * is replaced by the request's charset when that is non-empty. parseResponse sends the request,
 * reads the stream and keeps the text in result, which cacheResult then hands to cache.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.InputStream;

public class StringResponseHandler extends ResponseParser<String> {

    public String charset = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public String result = null;

    @Override
    public void applyCharset(BaseRequest request) {
        if (request != null) {
            String cs = request.getCharset();
            if (!TextUtils.isEmpty(cs))
                charset = cs;
        }
    }

    @Override
    public String parseStream(InputStream stream) throws Throwable {
        return result = IoUtils.readString(stream, charset);
    }

    @Override
    public String parseResponse(HttpResponse response) throws Throwable {
        response.sendRequest();
        return parseStream(response.getInputStream());
    }

    @Override
    public String parseText(DiskCacheEntry node) throws Throwable {
        // Cached content is returned through getTextContent, and a null entry gives null.
        return node != null ? node.getTextContent() : null;
    }

    @Override
    public void cacheResult(HttpResponse response) {
        // Uses whatever parseStream last stored, so calling this before a parse caches null.
        cache(response, result);
    }

    @Override
    public ResponseParser<String> newInstance() {
        // A fresh handler per call, so charset and result are not shared between responses.
        return new StringResponseHandler();
    }

}
