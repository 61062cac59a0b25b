package com.synono.pack;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Database 的实现（Android SQLite），每个 DbConfig 一个实例
 */
public final class DatabaseImpl implements Database {
    public static final HashMap<DbConfig, DatabaseImpl> instances = new HashMap<>();

    public static final int EXEC = 0;
    public static final int INSERT = 1;
    public static final int UPDATE = 2;

    public final DbConfig config;
    public final SQLiteDatabase database;
    public final HashMap<Class<?>, Table<?>> tables = new HashMap<>();

    public static synchronized Database create(DbConfig config) {
        DatabaseImpl db = instances.get(config);
        if (db == null) {
            db = new DatabaseImpl(config);
            instances.put(config, db);
        }
        return db;
    }

    public DatabaseImpl(DbConfig config) {
        this.config = config;
        File dir = config.getDbFile();
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            database = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.getDbName()), null);
        } else {
            database = AppProvider.getApplication().openOrCreateDatabase(config.getDbName(), 0, null);
        }
        if (config.getOpenListener() != null) {
            config.getOpenListener().onOpen(this);
        }
        int oldVersion = database.getVersion();
        int newVersion = config.getVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0 && config.getUpgradeListener() != null) {
                config.getUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    @Override
    public DbConfig getConfig() {
        return config;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void beginTransaction() throws DbException {
        if (config.isTransactionEnabled()) {
            database.beginTransaction();
        }
    }

    @Override
    public void endTransaction(boolean successful) {
        if (config.isTransactionEnabled()) {
            if (successful) {
                database.setTransactionSuccessful();
            }
            database.endTransaction();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Table<T> queryBuilder(Class<T> cls) throws DbException {
        synchronized (tables) {
            Table<T> table = (Table<T>) tables.get(cls);
            if (table == null) {
                try {
                    table = new Table<T>(this, cls);
                } catch (Throwable e) {
                    throw new DbException(e);
                }
                tables.put(cls, table);
            }
            return table;
        }
    }

    @Override
    public <T> QueryBuilder<T> selectorFor(Class<T> cls) throws DbException {
        return QueryBuilder.forTable(queryBuilder(cls));
    }

    @Override
    public void createTable(Class<?> cls) throws DbException {
        Table<?> table = queryBuilder(cls);
        if (table.isReady()) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(table.getTableName()).append("\" (");
        for (Table.ColumnMeta column : table.getColumns().values()) {
            appendColumn(sql, column).append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        execSql(sql.toString());
        table.ready = true;
        if (config.getUpdateListener() != null) {
            config.getUpdateListener().onUpdate(this, table);
        }
    }

    public static StringBuilder appendColumn(StringBuilder sql, Table.ColumnMeta column) {
        sql.append('"').append(column.getName()).append("\" ").append(column.mapper.getColumnType().sqlType);
        if (column.column.isId()) {
            sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        if (!column.column.property().isEmpty()) {
            sql.append(' ').append(column.column.property());
        }
        return sql;
    }

    @Override
    public void addColumn(Class<?> cls, String str) throws DbException {
        Table<?> table = queryBuilder(cls);
        StringBuilder sql = new StringBuilder("ALTER TABLE \"").append(table.getTableName()).append("\" ADD COLUMN ");
        execSql(appendColumn(sql, table.getColumns().get(str)).toString());
    }

    @Override
    public void dropTable(Class<?> cls) throws DbException {
        Table<?> table = queryBuilder(cls);
        if (table.isReady()) {
            execSql("DROP TABLE \"" + table.getTableName() + "\"");
            table.ready = false;
        }
    }

    @Override
    public void save(Object obj) throws DbException {
        insertEntity(obj, "INSERT");
    }

    @Override
    public void replace(Object obj) throws DbException {
        insertEntity(obj, "REPLACE");
    }

    public void insertEntity(Object entity, String verb) throws DbException {
        createTable(entity.getClass());
        Table<?> table = queryBuilder(entity.getClass());
        SqlQuery query = new SqlQuery();
        StringBuilder sql = new StringBuilder(verb).append(" INTO \"").append(table.getTableName()).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (Table.ColumnMeta column : table.getColumns().values()) {
            Object value = column.getValue(entity);
            if (value == null && column.isAutoId()) {
                continue;
            }
            sql.append('"').append(column.getName()).append("\",");
            marks.append("?,");
            query.addParam(new NameValue(column.getName(), value));
        }
        sql.setLength(sql.length() - 1);
        marks.setLength(marks.length() - 1);
        query.setSql(sql.append(") VALUES (").append(marks).append(')').toString());
        long rowId = write(query, INSERT);
        Table.ColumnMeta id = table.getMeta();
        if (id != null && id.isAutoId() && rowId > 0) {
            Class<?> type = id.field.getType();
            id.setValue(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    @Override
    public void saveOrUpdate(Object obj) throws DbException {
        Table.ColumnMeta id = queryBuilder(obj.getClass()).getMeta();
        if (id != null && id.isAutoId()) {
            if (id.getValue(obj) != null) {
                updateColumns(obj);
            } else {
                save(obj);
            }
        } else {
            replace(obj);
        }
    }

    @Override
    public void updateColumns(Object obj, String... columnNames) throws DbException {
        Table<?> table = queryBuilder(obj.getClass());
        if (!table.isReady()) {
            return;
        }
        Table.ColumnMeta id = table.getMeta();
        List<String> names = Arrays.asList(columnNames);
        List<NameValue> values = new ArrayList<>();
        for (Table.ColumnMeta column : table.getColumns().values()) {
            if (column != id && (names.isEmpty() || names.contains(column.getName()))) {
                values.add(new NameValue(column.getName(), column.getValue(obj)));
            }
        }
        updateRows(table, values, Condition.of(id.getName(), "=", id.getValue(obj)));
    }

    @Override
    public int updateByCondition(Class<?> cls, Condition condition, NameValue... nameValues) throws DbException {
        Table<?> table = queryBuilder(cls);
        if (!table.isReady()) {
            return 0;
        }
        return updateRows(table, Arrays.asList(nameValues), condition);
    }

    public int updateRows(Table<?> table, List<NameValue> values, Condition where) throws DbException {
        SqlQuery query = new SqlQuery();
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.getTableName()).append("\" SET ");
        for (NameValue value : values) {
            sql.append('"').append(value.key).append("\"=?,");
            query.addParam(value);
        }
        sql.setLength(sql.length() - 1);
        query.setSql(appendWhere(sql, query, where));
        return (int) write(query, UPDATE);
    }

    public static String appendWhere(StringBuilder sql, SqlQuery query, Condition where) {
        if (where != null && where.size() > 0) {
            sql.append(" WHERE ").append(where);
            query.addParams(new ArrayList<>(where.params));
        }
        return sql.toString();
    }

    @Override
    public void delete(Object obj) throws DbException {
        Table.ColumnMeta id = queryBuilder(obj.getClass()).getMeta();
        deleteById(obj.getClass(), id.getValue(obj));
    }

    @Override
    public void deleteById(Class<?> cls, Object obj) throws DbException {
        deleteByCondition(cls, Condition.of(queryBuilder(cls).getMeta().getName(), "=", obj));
    }

    @Override
    public int deleteByCondition(Class<?> cls, Condition condition) throws DbException {
        Table<?> table = queryBuilder(cls);
        if (!table.isReady()) {
            return 0;
        }
        SqlQuery query = new SqlQuery();
        query.setSql(appendWhere(new StringBuilder("DELETE FROM \"").append(table.getTableName()).append('"'), query, condition));
        return (int) write(query, UPDATE);
    }

    @Override
    public boolean exists(Object obj) throws DbException {
        Table.ColumnMeta id = queryBuilder(obj.getClass()).getMeta();
        return findById(obj.getClass(), id.getValue(obj)) != null;
    }

    @Override
    public <T> List<T> findAll(Class<T> cls) throws DbException {
        return selectorFor(cls).list();
    }

    @Override
    public <T> T findById(Class<T> cls, Object obj) throws DbException {
        QueryBuilder<T> builder = selectorFor(cls);
        return builder.setWhereCondition(builder.getTable().getMeta().getName(), "=", obj).first();
    }

    @Override
    public <T> T findFirst(Class<T> cls) throws DbException {
        return selectorFor(cls).first();
    }

    /**
     * 在事务中执行写操作
     */
    public long write(SqlQuery query, int kind) throws DbException {
        beginTransaction();
        boolean successful = false;
        try {
            long result = run(query, kind);
            successful = true;
            return result;
        } finally {
            endTransaction(successful);
        }
    }

    public long run(SqlQuery query, int kind) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = query.compile(database);
            if (kind == INSERT) {
                return statement.executeInsert();
            }
            if (kind == UPDATE) {
                return statement.executeUpdateDelete();
            }
            statement.execute();
            return 0;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    @Override
    public void execute(SqlQuery sqlQuery) throws DbException {
        run(sqlQuery, EXEC);
    }

    @Override
    public int update(SqlQuery sqlQuery) throws DbException {
        return (int) run(sqlQuery, UPDATE);
    }

    @Override
    public int executeUpdate(String str) throws DbException {
        return (int) run(new SqlQuery(str), UPDATE);
    }

    @Override
    public void execSql(String str) throws DbException {
        try {
            database.execSQL(str);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    @Override
    public Cursor rawQuery(String str) throws DbException {
        try {
            return database.rawQuery(str, null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    @Override
    public Cursor queryCursor(SqlQuery sqlQuery) throws DbException {
        try {
            return database.rawQuery(sqlQuery.getSql(), sqlQuery.getParamStrings());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    @Override
    public List<QueryResult> queryRows(SqlQuery sqlQuery) throws DbException {
        Cursor cursor = queryCursor(sqlQuery);
        List<QueryResult> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(new QueryResult(cursor));
            }
        } finally {
            IoUtils.close(cursor);
        }
        return rows;
    }

    /**
     * 返回查询的首行，没有数据时返回 null
     */
    @Override
    public QueryResult insert(SqlQuery sqlQuery) throws DbException {
        Cursor cursor = queryCursor(sqlQuery);
        try {
            return cursor.moveToNext() ? new QueryResult(cursor) : null;
        } finally {
            IoUtils.close(cursor);
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (DatabaseImpl.class) {
            instances.remove(config);
        }
        database.close();
    }
}
