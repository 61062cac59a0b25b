/*
 * Builds query text for a Table from a condition, a list of order clauses, and a limit with
 * offset, then runs it on the table's database. The fluent setters change this builder's shared
 * fields and return it. toString assembles the text and toSqlQuery pairs it with the condition's
 * parameter values. list, first and count execute that query, and EntityMapper turns each cursor
 * row into an entity. Every method works on the same fields, so their order matters. For example,
 * first leaves the limit at 1 for any later call.
 */
package com.synono.pack;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class QueryBuilder<T> {
    public final Table<T> table;
    public List<OrderClause> orderBy;
    /**
     * Zero or less means no limit clause is written, and the offset is then left out as well.
     */
    public int                    limit  = 0;
    public int                    offset = 0;
    /**
     * Starts as an empty condition so where, andWhere and the combine methods can add to it
     * directly. toString, toSqlQuery and whereRaw also handle a null set through setWhere.
     */
    public Condition              condition = Condition.empty();

    public QueryBuilder(Table<T> table) {
        this.table = table;
    }

    public static <T> QueryBuilder<T> forTable(Table<T> table) {
        return new QueryBuilder<T>(table);
    }

    /**
     * 向当前查询条件中添加约束
     *
     * @param column   列名
     * @param operator 比较符
     * @param value    比较的目标值
     * @return QueryBuilder
     */
    public QueryBuilder<T> where(String column, String operator, Object value) {
        // Changes the current condition object in place, so a Condition passed in through setWhere
        // is changed for anyone else holding it.
        condition.add(column, operator, value);
        return this;
    }

    /**
     * 设置查询条件
     *
     * @param condition 查询条件
     * @return QueryBuilder
     */
    public QueryBuilder<T> setWhere(Condition condition) {
        this.condition = condition;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public List<OrderClause> getOrderBy() {
        return orderBy;
    }

    public int getOffset() {
        return offset;
    }

    public Table<T> getTable() {
        return table;
    }

    public Condition getWhere() {
        return condition;
    }

    /**
     * 查询语句及条件中的参数值
     */
    public SqlQuery toSqlQuery() {
        // The statement text comes from toString. The condition's parameter values are copied into
        // a new list, so later changes to the condition do not reach this query.
        SqlQuery query = new SqlQuery(toString());
        if (condition != null) {
            query.addParams(new ArrayList<NameValue>(condition.params));
        }
        return query;
    }

    /**
     * 由表名、条件、排序和分页拼接查询语句
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fixed pieces, the table name and a following piece are appended in this order. No
        // spacing is added between them here.
        sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(table.getTableName());
        sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        //添加where条件
        if (condition != null && condition.size() > 0) {
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sb.append(condition.toString());
        }

        //添加orderBy条件
        if (orderBy != null && orderBy.size() > 0) {
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Each clause is followed by a comma and the last comma is then removed, so clauses A
            // and B give A,B.
            for (OrderClause clause : orderBy) {
                sb.append(clause.toString());
                sb.append(',');
            }
            // The list is non-empty here, so there is always a trailing comma to delete.
            sb.deleteCharAt(sb.length() - 1);
        }

        //添加limit条件
        if (limit > 0) {
            // The offset is only written together with a limit. An offset set while the limit is 0
            // does not appear in the text.
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sb.append(limit);
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sb.append(offset);
        }
        return sb.toString();
    }

    /**
     * 查询table中的约束条件，需要使用完整的条件语句
     *
     * @param criteria 完整的条件语句
     * @return QueryBuilder
     */
    public QueryBuilder<T> whereRaw(String criteria) {
        // Recreates an empty condition if setWhere cleared it, so the raw text always has a
        // target.
        if (condition == null) {
            condition = Condition.empty();
        }
        condition.raw(criteria);
        return this;
    }

    /**
     * 向当前查询条件中追加约束
     *
     * @param column   列名
     * @param operator 比较符
     * @param value    比较的目标值
     * @return QueryBuilder
     */
    public QueryBuilder<T> andWhere(String column, String operator, Object value) {
        condition.and(column, operator, value);
        return this;
    }

    /**
     * 合并另一个查询条件
     *
     * @param condition 查询条件
     * @return QueryBuilder
     */
    public QueryBuilder addCondition(Condition condition) {
        // Merges into the existing condition object. setWhere and setWhereCondition replace the
        // object instead.
        this.condition.combine(condition);
        return this;
    }

    public QueryBuilder<T> setWhereCondition(String column, String operator, Object value) {
        // Discards all earlier constraints, including raw ones, and starts a new condition with
        // this single entry.
        condition = Condition.of(column, operator, value);
        return this;
    }

    /**
     * 追加另一个查询条件
     *
     * @param condition 查询条件
     * @return QueryBuilder
     */
    public QueryBuilder<T> andCondition(Condition condition) {
        this.condition.and(condition);
        return this;
    }

    /**
     * 按指定列排序
     *
     * @param column 列名
     * @return QueryExecutor
     */
    public QueryExecutor orderBy(String column) {
        // Hands this builder and the column to a QueryExecutor, so chained calls after this one go
        // to the executor, not to this builder.
        return new QueryExecutor(this, column);
    }

    /**
     * 添加排序列
     *
     * @param column 列名
     * @return QueryBuilder
     */
    public QueryBuilder<T> addOrderBy(String column) {
        if (orderBy == null) {
            // Created lazily, so orderBy stays null until the first column is added. toString
            // treats a null list and an empty list alike.
            orderBy = new ArrayList<OrderClause>(5);
        }
        // The one-argument OrderClause leaves ascending false, so toString picks the direction
        // piece used for false.
        orderBy.add(new OrderClause(column));
        return this;
    }

    /**
     * 添加排序列
     *
     * @param column    列名
     * @param ascending 是否正序
     * @return QueryBuilder
     */
    public QueryBuilder<T> addOrderBy(String column, boolean ascending) {
        if (orderBy == null) {
            orderBy = new ArrayList<OrderClause>(5);
        }
        orderBy.add(new OrderClause(column, ascending));
        return this;
    }

    /**
     * 设置检索的数量
     *
     * @param limit 检索的数量
     * @return QueryBuilder
     */
    public QueryBuilder<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * 设置结果集中的偏移数
     *
     * @param offset 从结果集中的偏移数
     * @return QueryBuilder
     */
    public QueryBuilder<T> setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * 获得表中满足条件的数据
     *
     * @return List
     */
    public List<T> list() throws DbException {
        // Returns null, not an empty list, when the table is not ready. A ready table with no
        // matching rows gives an empty list instead.
        if (!table.isReady()) {
            return null;
        }
        List<T> list = null;
        // A null cursor also leads to a null result.
        Cursor cursor = table.getDatabase().queryCursor(toSqlQuery());
        if (cursor != null) {
            try {
                list = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    list.add(EntityMapper.map(table, cursor));
                }
            } catch (Throwable e) {
                // Any failure while reading or mapping rows, including Errors, is rethrown as
                // DbException, and the finally block still closes the cursor.
                throw new DbException(e);
            } finally {
                IoUtils.close(cursor);
            }
        }
        return list;
    }

    /**
     * 获得表中第一行满足条件的数据
     *
     * @return T
     */
    public T first() throws DbException {
        if (!table.isReady()) {
            return null;
        }
        // Changes the builder's own limit, so a later list call on this builder returns at most
        // one row.
        setLimit(1);
        Cursor cursor = table.getDatabase().queryCursor(toSqlQuery());
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    // Only the first row is mapped. The cursor is closed in finally even on this
                    // early return.
                    return EntityMapper.map(table, cursor);
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                IoUtils.close(cursor);
            }
        }
        return null;
    }

    /**
     * 指定需要查询的列
     *
     * @param columns 列名，String...
     * @return QueryExecutor
     */
    public QueryExecutor select(String... columns) {
        // Passes the columns and this builder to a QueryExecutor instead of running the query
        // here.
        return new QueryExecutor(this, columns);
    }

    /**
     * 返回记录数
     */
    public long count() throws DbException {
        if (!table.isReady()) {
            return 0;
        }
        // The selected expression is two fixed pieces around the table meta name, run through
        // select like an ordinary column list.
        String sql = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + table.getMeta().getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        QueryExecutor queryExecutor = select(sql);
        QueryResult queryResult = queryExecutor.execute();
        if (queryResult != null) {
            // The count is read from the result under a fixed label. A null result gives 0.
            return queryResult.getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * One sort entry. toString writes fixed text, the column, more fixed text, then one of two
     * direction pieces chosen by ascending.
     */
    public static class OrderClause {
        public String  column;
        public boolean ascending;

        public OrderClause(String column) {
            this.column = column;
        }

        public OrderClause(String column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sb.append(column);
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sb.append(ascending ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return sb.toString();
        }
    }
}
