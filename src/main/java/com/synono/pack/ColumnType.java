package com.synono.pack;

/**
 * 列的存储类型，sqlType 为建表时使用的类型名
 */
public enum ColumnType {
    INTEGER("INTEGER"), LONG("INTEGER"), DOUBLE("REAL"), STRING("TEXT"), BLOB("BLOB");

    public final String sqlType;

    ColumnType(String sqlType) {
        this.sqlType = sqlType;
    }
}
