package com.synono.pack;

import android.database.Cursor;

/**
 * 把游标当前行转换为实体
 */
public final class EntityMapper {

    public static <T> T map(Table<T> table, Cursor cursor) throws Throwable {
        T entity = table.newInstance();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Table.ColumnMeta column = table.getColumns().get(cursor.getColumnName(i));
            if (column != null) {
                column.setValue(entity, column.mapper.readValue(cursor, i));
            }
        }
        return entity;
    }
}
