package com.synono.pack;

import android.database.Cursor;

import java.util.HashMap;

/**
 * 查询结果中的一行：列名 -> 值
 */
public final class QueryResult {
    public final HashMap<String, Object> values = new HashMap<>();

    public QueryResult(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Object value;
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getDouble(i);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(i);
                    break;
                default:
                    value = cursor.getString(i);
                    break;
            }
            values.put(cursor.getColumnName(i), value);
        }
    }

    public long getLong(String column) {
        Object value = values.get(column);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : Long.parseLong(value.toString());
    }
}
