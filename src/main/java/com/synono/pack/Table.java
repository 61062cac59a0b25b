package com.synono.pack;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * 实体类对应的表：表名取自 @DbTable，列取自带 @Column 的属性（含父类）
 */
public final class Table<T> {
    public final Database database;
    public final String tableName;
    public final Constructor<T> constructor;
    public final LinkedHashMap<String, ColumnMeta> columns = new LinkedHashMap<>();
    public ColumnMeta id;
    public volatile boolean ready;

    public Table(Database database, Class<T> entityType) throws Throwable {
        this.database = database;
        this.tableName = entityType.getAnnotation(DbTable.class).name();
        this.constructor = entityType.getDeclaredConstructor();
        this.constructor.setAccessible(true);
        for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !columns.containsKey(column.name())) {
                    ColumnMeta meta = new ColumnMeta(field, column);
                    columns.put(meta.name, meta);
                    if (column.isId()) {
                        id = meta;
                    }
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * 主键列
     */
    public ColumnMeta getMeta() {
        return id;
    }

    public LinkedHashMap<String, ColumnMeta> getColumns() {
        return columns;
    }

    public T newInstance() throws Throwable {
        return constructor.newInstance();
    }

    /**
     * 表是否已存在
     */
    public boolean isReady() throws DbException {
        if (!ready) {
            SqlQuery query = new SqlQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?");
            query.addParam(new NameValue("name", tableName));
            Cursor cursor = database.queryCursor(query);
            try {
                ready = cursor.moveToNext() && cursor.getInt(0) > 0;
            } finally {
                IoUtils.close(cursor);
            }
        }
        return ready;
    }

    public static final class ColumnMeta {
        public final String name;
        public final Column column;
        public final Field field;
        public final CursorMapper<Object> mapper;

        @SuppressWarnings("unchecked")
        public ColumnMeta(Field field, Column column) {
            field.setAccessible(true);
            this.field = field;
            this.column = column;
            this.name = column.name();
            this.mapper = (CursorMapper<Object>) TypeResolver.resolve(field.getType());
        }

        public String getName() {
            return name;
        }

        public boolean isAutoId() {
            return column.isId() && column.autoGen();
        }

        /**
         * 属性值；自增主键为 0 时视为未赋值，返回 null
         */
        public Object getValue(Object entity) throws DbException {
            try {
                Object value = field.get(entity);
                if (isAutoId() && value instanceof Number && ((Number) value).longValue() == 0) {
                    return null;
                }
                return value;
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        public void setValue(Object entity, Object value) throws DbException {
            try {
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }
}
