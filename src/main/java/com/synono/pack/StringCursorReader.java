/*
 * Maps a text column between Cursor and String. SQL NULL reads as null instead of going through
 * getString, and writes pass the string back unchanged.
 */
package com.synono.pack;

import android.database.Cursor;

public class StringCursorReader implements CursorMapper<String> {
    @Override
    public String readValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public ColumnType getColumnType() {
        return ColumnType.STRING;
    }

    @Override
    public Object writeValue(String s) {
        return s;
    }
}
