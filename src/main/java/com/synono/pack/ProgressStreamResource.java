package com.synono.pack;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ProgressStreamResource {

    /**
     * 流的长度, 未知时返回 -1
     */
    public static long getStreamLength(InputStream inputStream) {
        try {
            if (inputStream instanceof FileInputStream || inputStream instanceof ByteArrayInputStream) {
                return inputStream.available();
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }
}
