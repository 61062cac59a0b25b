/*
 * Holds a SQL string and an ordered list of NameValue parameters, and turns them into either a
 * compiled SQLiteStatement with each value bound by position, or plain arrays for APIs that take
 * arguments separately. Parameters are added with addParam or addParams before compile or the
 * getters are called. Each value passes through ValueUnwrapper.unwrap first, so all three outputs
 * see the same unwrapped values.
 */
package com.synono.pack;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SqlQuery {
    public String sql;
    /**
     * Stays null until the first parameter is added; every reader checks for null instead of
     * assuming an empty list.
     */
    public List<NameValue> params;

    public SqlQuery() {
    }

    public SqlQuery(String sql) {
        this.sql = sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return this.sql;
    }

    public void addParam(NameValue param) {
        if (params == null) {
            params = new ArrayList<>();
        }
        params.add(param);
    }

    /**
     * When no list exists yet, the given list object itself is stored, so later addParam calls
     * append to that same list.
     */
    public void addParams(List<NameValue> moreParams) {
        if (params == null) {
            params = moreParams;
        } else {
            params.addAll(moreParams);
        }
    }

    /**
     * Binding order follows list order, so the n-th added parameter fills the n-th placeholder in
     * the SQL.
     */
    public SQLiteStatement compile(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(sql);
        if (params != null) {
            // 按序号顺序绑定列的值
            for (int i = 1; i < params.size() + 1; i++) {
                // SQLite bind indices start at 1, list indices at 0, hence the offset.
                NameValue nv = params.get(i - 1);
                Object item = ValueUnwrapper.unwrap(nv.value);
                if (item == null) {
                    stmt.bindNull(i);
                } else {
                    Class<?> clazz = item.getClass();
                    // The bind method is chosen from the column type resolved for the value's
                    // runtime class; a resolved LONG is bound with longValue, so a Number such as
                    // 3.7 would bind as 3.
                    ColumnType type = TypeResolver.resolve(clazz).getColumnType();
                    switch (type) {
                        case LONG:
                            stmt.bindLong(i, ((Number) item).longValue());
                            break;
                        case DOUBLE:
                            stmt.bindDouble(i, ((Number) item).doubleValue());
                            break;
                        case STRING:
                            stmt.bindString(i, item.toString());
                            break;
                        case BLOB:
                            stmt.bindBlob(i, (byte[]) item);
                            break;
                        // Any other column type is bound as NULL instead of failing.
                        default:
                            stmt.bindNull(i);
                            break;
                    }
                }
            }
        }
        return stmt;
    }

    /**
     * Returns null, not an empty array, when no parameters were added; a null value stays a null
     * entry, anything else becomes its toString.
     */
    public String[] getParamStrings() {
        String[] paramStrings = null;
        if (params != null) {
            paramStrings = new String[params.size()];
            for (int i = 0; i < params.size(); i++) {
                Object value = ValueUnwrapper.unwrap(params.get(i).value);
                paramStrings[i] = value == null ? null : value.toString();
            }
        }
        return paramStrings;
    }

    /**
     * 返回原始参数值（而非 String[]）。
     */
    public Object[] getParamValues() {
        // Same null rule as getParamStrings, but values keep their unwrapped types.
        Object[] paramObjects = null;
        if (params != null) {
            paramObjects = new Object[params.size()];
            for (int i = 0; i < params.size(); i++) {
                paramObjects[i] = ValueUnwrapper.unwrap(params.get(i).value);
            }
        }
        return paramObjects;
    }
}
