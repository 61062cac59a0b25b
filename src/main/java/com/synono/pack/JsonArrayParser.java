/*
 * Response parser that turns a response body or cached text into a JSONArray. parseResponse sends
 * the request and parses its stream with the current charset. It keeps the raw text so cacheResult
 * can store it. newInstance returns a fresh parser, so that text and the charset are not shared
 * between requests.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONArray;

public class JsonArrayParser extends ResponseParser<JSONArray> {

    public String charset = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public String resultText = null;

    @Override
    public JSONArray parseStream(InputStream inputStream) throws Throwable {
        String readString = IoUtils.readString(inputStream, this.charset);
        this.resultText = readString;
        return new JSONArray(readString);
    }

    @Override
    public JSONArray parseResponse(HttpResponse httpResponse) throws Throwable {
        httpResponse.sendRequest();
        return parseStream(httpResponse.getInputStream());
    }

    @Override
    public JSONArray parseText(DiskCacheEntry diskCacheEntry) throws Throwable {
        // A null cache entry or empty text yields null rather than an empty array.
        if (diskCacheEntry != null) {
            String textContent = diskCacheEntry.getTextContent();
            if (!TextUtils.isEmpty(textContent)) {
                return new JSONArray(textContent);
            }
        }
        return null;
    }

    @Override
    public ResponseParser<JSONArray> newInstance() {
        return new JsonArrayParser();
    }

    @Override
    public void applyCharset(BaseRequest baseRequest) {
        String charset;
        // Only a non-empty request charset replaces the default one.
        if (baseRequest != null && (charset = baseRequest.getCharset()) != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    @Override
    public void cacheResult(HttpResponse httpResponse) {
        cache(httpResponse, this.resultText);
    }
}
