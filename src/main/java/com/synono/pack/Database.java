/*
 * Declares the database contract used across the package: schema changes derived from classes,
 * reads and writes by condition or by query object, raw SQL, transactions and close. It also
 * defines the DbConfig that describes which database to open. DbConfig bundles the file location,
 * name, schema version, transaction flag and three listener callbacks. Its setters return the same
 * instance, so a configuration can be built in one chained expression. Two configs are equal when
 * they name the same database at the same location, whatever their version or listeners.
 */
package com.synono.pack;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

public interface Database extends Closeable {
    DbConfig getConfig();

    SQLiteDatabase getDatabase();

    /**
     * endTransaction takes a success flag and, unlike beginTransaction, declares no DbException.
     */
    void beginTransaction() throws DbException;

    void endTransaction(boolean successful);

    void addColumn(Class<?> cls, String str) throws DbException;

    void createTable(Class<?> cls) throws DbException;

    void dropTable(Class<?> cls) throws DbException;

    int deleteByCondition(Class<?> cls, Condition condition) throws DbException;

    int updateByCondition(Class<?> cls, Condition condition, NameValue... nameValues) throws DbException;

    void execute(SqlQuery sqlQuery) throws DbException;

    /**
     * queryCursor returns the raw Cursor, while queryRows returns a List of QueryResult for the
     * same kind of SqlQuery.
     */
    Cursor queryCursor(SqlQuery sqlQuery) throws DbException;

    List<QueryResult> queryRows(SqlQuery sqlQuery) throws DbException;

    void delete(Object obj) throws DbException;

    void deleteById(Class<?> cls, Object obj) throws DbException;

    boolean exists(Object obj) throws DbException;

    <T> List<T> findAll(Class<T> cls) throws DbException;

    <T> T findById(Class<T> cls, Object obj) throws DbException;

    <T> T findFirst(Class<T> cls) throws DbException;

    QueryResult insert(SqlQuery sqlQuery) throws DbException;

    <T> Table<T> queryBuilder(Class<T> cls) throws DbException;

    void replace(Object obj) throws DbException;

    void save(Object obj) throws DbException;

    void saveOrUpdate(Object obj) throws DbException;

    int update(SqlQuery sqlQuery) throws DbException;

    void updateColumns(Object obj, String... columnNames) throws DbException;

    int executeUpdate(String str) throws DbException;

    <T> QueryBuilder<T> selectorFor(Class<T> cls) throws DbException;

    void execSql(String str) throws DbException;

    Cursor rawQuery(String str) throws DbException;

    /**
     * Redeclared from Closeable; it throws IOException rather than the DbException used by the
     * other operations.
     */
    @Override
    void close() throws IOException;

    public interface OnOpenListener {
        void onOpen(Database database);
    }

    public interface OnUpdateListener {
        void onUpdate(Database database, Table<?> query);
    }

    public interface OnUpgradeListener {
        void onUpgrade(Database database, int oldVersion, int newVersion);
    }

    public static class DbConfig {
        public File dbFile;
        /**
         * The default name comes from StringDecryptor, and setDbName keeps it whenever an empty or
         * null name is passed.
         */
        public String dbName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        /**
         * Transactions stay enabled and the version stays 1 unless a setter changes them.
         */
        public boolean isTransactionEnabled = true;
        public OnOpenListener openListener;
        public OnUpdateListener updateListener;
        public OnUpgradeListener upgradeListener;
        public int version = 1;

        public File getDbFile() {
            return this.dbFile;
        }

        public String getDbName() {
            return this.dbName;
        }

        public OnOpenListener getOpenListener() {
            return this.openListener;
        }

        public OnUpgradeListener getUpgradeListener() {
            return this.upgradeListener;
        }

        public OnUpdateListener getUpdateListener() {
            return this.updateListener;
        }

        public int getVersion() {
            return this.version;
        }

        public boolean isTransactionEnabled() {
            return this.isTransactionEnabled;
        }

        /**
         * Equality uses only dbName and dbFile; version, listeners and the transaction flag are
         * ignored, so two configs that differ only in version compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DbConfig dbConfig = (DbConfig) o;
            if (!this.dbName.equals(dbConfig.dbName)) {
                return false;
            }
            // A null dbFile matches only another null dbFile.
            File file = this.dbFile;
            return file == null ? dbConfig.dbFile == null : file.equals(dbConfig.dbFile);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals, so equal configs hash alike: the name's hash
            // times 31, plus the file's hash, or plus 0 when dbFile is null.
            int result = this.dbName.hashCode();
            return (result * 31) + (this.dbFile != null ? this.dbFile.hashCode() : 0);
        }

        @Override
        public String toString() {
            // A null dbFile is printed as the text null, followed by a separator from
            // StringDecryptor and then the name.
            return this.dbFile + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.dbName;
        }

        public DbConfig setDbFile(File dbFile) {
            this.dbFile = dbFile;
            return this;
        }

        public DbConfig setDbName(String dbName) {
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the current name in
            // place and still returns this for chaining.
            if (TextUtils.isEmpty(dbName)) {
                return this;
            }
            this.dbName = dbName;
            return this;
        }

        public DbConfig setVersion(int version) {
            this.version = version;
            return this;
        }

        public DbConfig setTransactionEnabled(boolean transactionEnabled) {
            this.isTransactionEnabled = transactionEnabled;
            return this;
        }

        public DbConfig setOpenListener(OnOpenListener listener) {
            this.openListener = listener;
            return this;
        }

        public DbConfig setUpgradeListener(OnUpgradeListener listener) {
            this.upgradeListener = listener;
            return this;
        }

        public DbConfig setUpdateListener(OnUpdateListener listener) {
            this.updateListener = listener;
            return this;
        }
    }
}
