package com.synono.pack;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class MimeTypes {

    public static String getMimeType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
