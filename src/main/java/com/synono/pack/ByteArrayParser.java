package com.synono.pack;

import java.io.InputStream;

public class ByteArrayParser extends ResponseParser<byte[]> {

    @Override
    public void prepare(HttpResponse response) {
    }

    @Override
    public byte[] parseStream(InputStream in) throws Throwable {
        return IoUtils.readBytes(in);
    }

    @Override
    public byte[] parseResponse(HttpResponse response) throws Throwable {
        response.validate();
        return parseStream(response.getStream());
    }

    @Override
    public byte[] parseError(final DiskCacheEntry diskCacheEntry) throws Throwable {
        return null;
    }

    @Override
    public ResponseParser<byte[]> newInstance() {
        return new ByteArrayParser();
    }
}
