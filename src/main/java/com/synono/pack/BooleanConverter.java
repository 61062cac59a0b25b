package com.synono.pack;

import android.database.Cursor;

public class BooleanConverter implements CursorMapper<Boolean> {
    @Override
    public Boolean readValue(Cursor cursor, int i) {
        return cursor.isNull(i) ? null : Boolean.valueOf(cursor.getInt(i) == 1);
    }

    @Override
    public Object writeValue(Boolean bool) {
        if (bool == null) {
            return null;
        }
        return bool.booleanValue() ? 1 : 0;
    }

    @Override
    public ColumnType getColumnType() {
        return ColumnType.INTEGER;
    }
}
