/*
 * Turns HTTP responses, raw streams or cached disk entries into JSONObject, reading text with a
 * charset that a request may override, and keeps the last raw body so cacheResult can store it.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class JsonResponseParser extends ResponseParser<JSONObject> {
    public String charset = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Set only by parseStream, so cacheResult passes null unless a parse ran on this instance
     * first.
     */
    public String body = null;

    @Override
    public JSONObject parseStream(InputStream stream) throws Throwable {
        this.body = IoUtils.readString(stream, this.charset);
        return new JSONObject(body);
    }

    @Override
    public JSONObject parseResponse(HttpResponse response) throws Throwable {
        // The request is sent first so getInputStream has a response body to read.
        response.sendRequest();
        return parseStream(response.getInputStream());
    }

    @Override
    public JSONObject parseText(DiskCacheEntry node) throws Throwable {
        // A null entry or empty text yields null instead of an exception; non-empty text that
        // isn't valid JSON still throws.
        if (node != null) {
            String textContent = node.getTextContent();
            if (!TextUtils.isEmpty(textContent)) {
                return new JSONObject(textContent);
            }
        }
        return null;
    }

    @Override
    public ResponseParser<JSONObject> newInstance() {
        // Returns a fresh parser so the body and charset fields are not shared between requests.
        return new JsonResponseParser();
    }

    @Override
    public void applyCharset(BaseRequest request) {
        if (request != null) {
            String charset = request.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public void cacheResult(HttpResponse response) {
        cache(response, this.body);
    }
}
