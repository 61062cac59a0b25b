package com.synono.pack;

import java.util.ArrayList;

/**
 * 一个文件夹下的图片
 */
public class ImageBucket {
    public ArrayList<AlbumImage> images = new ArrayList<>();

    public void addImage(String path, long date, long id) {
        images.add(new AlbumImage(path, false, date, id));
    }

    public int getCount() {
        return images.size();
    }

    public String getPath(int position) {
        return images.get(position).path;
    }

    public ArrayList<AlbumImage> getCurrentItems() {
        return images;
    }

    public boolean isPicked(int position) {
        return images.get(position).isPicked;
    }

    public void pick(String path) {
        setPicked(path, true);
    }

    public void unpick(String path) {
        setPicked(path, false);
    }

    public void togglePicked(String path) {
        for (AlbumImage image : images) {
            if (image.path.equalsIgnoreCase(path)) {
                image.isPicked = !image.isPicked;
            }
        }
    }

    public void togglePicked(int position) {
        images.get(position).isPicked = !images.get(position).isPicked;
    }

    public final void setPicked(String path, boolean isPicked) {
        for (AlbumImage image : images) {
            if (image.path.equalsIgnoreCase(path)) {
                image.isPicked = isPicked;
            }
        }
    }
}
