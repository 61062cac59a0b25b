package com.synono.pack;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class AlbumImage implements Serializable {
    public String path;
    public long date;
    public long id;
    public boolean isPicked;

    public AlbumImage() {
    }

    public AlbumImage(String path, boolean isPicked, long date, long id) {
        this.path = path;
        this.isPicked = isPicked;
        this.date = date;
        this.id = id;
    }
}
