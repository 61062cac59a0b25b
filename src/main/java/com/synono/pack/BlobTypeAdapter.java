/*
 * Maps byte arrays to BLOB columns: SQL NULL reads as null, other values come from getBlob, and
 * writes pass the array through unchanged.
 */
package com.synono.pack;

import android.database.Cursor;

public class BlobTypeAdapter implements CursorMapper<byte[]> {
    @Override
    public byte[] readValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getBlob(index);
    }

    @Override
    public Object writeValue(byte[] obj) {
        return obj;
    }

    @Override
    public ColumnType getColumnType() {
        return ColumnType.BLOB;
    }
}
