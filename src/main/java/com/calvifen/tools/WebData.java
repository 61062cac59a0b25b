package com.calvifen.tools;

import java.io.InputStream;

public class WebData {
    public WebFile file;
    public InputStream inputStream;

    public WebData(WebFile file, InputStream inputStream) {
        this.file = file;
        this.inputStream = inputStream;
    }
}
