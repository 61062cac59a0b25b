/*
 * A BitmapDrawable that also holds a Payload, so a caller can attach data to the drawable itself;
 * the payload is stored and returned as given, and null until set.
 */
package com.synono.pack;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 携带附加数据的BitmapDrawable
 */
public final class TaggedBitmapDrawable extends BitmapDrawable implements Taggable {

    public Payload payload;

    public TaggedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public Payload getPayload() {
        return payload;
    }

    @Override
    public void setPayload(Payload payload) {
        this.payload = payload;
    }

}
