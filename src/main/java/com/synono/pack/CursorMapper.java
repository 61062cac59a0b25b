package com.synono.pack;

import android.database.Cursor;

public interface CursorMapper<T> {
    ColumnType getColumnType();

    Object writeValue(T entity);

    T readValue(Cursor cursor, int index);
}
