package com.synono.pack;

import java.io.InputStream;

public class ByteArrayParser extends ResponseParser<byte[]> {

    @Override
    public void cacheResult(HttpResponse response) {
    }

    @Override
    public byte[] parseStream(InputStream in) throws Throwable {
        return IoUtils.readBytes(in);
    }

    @Override
    public byte[] parseResponse(HttpResponse response) throws Throwable {
        response.sendRequest();
        return parseStream(response.getInputStream());
    }

    @Override
    public byte[] parseText(final DiskCacheEntry diskCacheEntry) throws Throwable {
        return null;
    }

    @Override
    public ResponseParser<byte[]> newInstance() {
        return new ByteArrayParser();
    }
}
