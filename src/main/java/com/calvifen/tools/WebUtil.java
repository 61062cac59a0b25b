package com.calvifen.tools;

import com.calvifen.h5game.H5ApplicationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class WebUtil {
    /**
     * URLs under this prefix are files the app holds in assets/h5game/, e.g.
     * https://h5game.example/index.html is assets/h5game/index.html.
     */
    public static final String LOCAL_PREFIX = "https://h5game.example/";
    private static final String ASSET_DIR = "h5game/";

    //本地文件的响应，其他地址返回null
    public static WebData CreateResponse(String url) {
        if (!url.startsWith(LOCAL_PREFIX)) {
            return null;
        }
        String path = url.substring(LOCAL_PREFIX.length()).split("[?#]")[0];
        InputStream in;
        try {
            in = H5ApplicationHelper.myApp.getAssets().open(ASSET_DIR + path);
        } catch (IOException e) {
            return null;
        }
        String mimeType = URLConnection.guessContentTypeFromName(path);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        String encoding = mimeType.startsWith("text/") ? "UTF-8" : null;
        return new WebData(new WebFile(mimeType, encoding), in);
    }
}
