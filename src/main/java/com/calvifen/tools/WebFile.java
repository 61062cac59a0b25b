package com.calvifen.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * What a local response says about its file: MIME type, encoding (null for binary files) and
 * headers.
 */
public class WebFile {
    private String mimeType;
    public String Encoding;
    public Map<String, String> Headers = new HashMap<>();

    public WebFile(String mimeType, String encoding) {
        this.mimeType = mimeType;
        this.Encoding = encoding;
    }

    public String getMimeType() {
        return mimeType;
    }
}
