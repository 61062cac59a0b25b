package com.synono.pack;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 QueryBuilder 的表、条件、排序和分页查询指定的列，结果为 QueryResult
 */
public final class QueryExecutor {
    public final QueryBuilder<?> builder;
    public String[] columns;
    public String orderColumn;

    public QueryExecutor(QueryBuilder<?> builder, String orderColumn) {
        this.builder = builder;
        this.orderColumn = orderColumn;
    }

    public QueryExecutor(QueryBuilder<?> builder, String[] columns) {
        this.builder = builder;
        this.columns = columns;
    }

    /**
     * 返回第一行，没有数据时返回 null
     */
    public QueryResult execute() throws DbException {
        Table<?> table = builder.getTable();
        if (!table.isReady()) {
            return null;
        }
        SqlQuery query = new SqlQuery();
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(columns == null || columns.length == 0 ? "*" : TextUtils.join(",", columns));
        sb.append(" FROM \"").append(table.getTableName()).append('"');
        Condition where = builder.getWhere();
        if (where != null && where.size() > 0) {
            sb.append(" WHERE ").append(where);
            query.addParams(new ArrayList<>(where.params));
        }
        List<QueryBuilder.OrderClause> orderBy = builder.getOrderBy();
        if (orderColumn != null) {
            sb.append(" ORDER BY \"").append(orderColumn).append('"');
        } else if (orderBy != null && !orderBy.isEmpty()) {
            sb.append(" ORDER BY ");
            for (QueryBuilder.OrderClause clause : orderBy) {
                sb.append('"').append(clause.column).append(clause.ascending ? "\" ASC," : "\" DESC,");
            }
            sb.setLength(sb.length() - 1);
        }
        if (builder.getLimit() > 0) {
            sb.append(" LIMIT ? OFFSET ?");
            query.addParam(new NameValue("limit", builder.getLimit()));
            query.addParam(new NameValue("offset", builder.getOffset()));
        }
        query.setSql(sb.toString());
        // Database.insert(SqlQuery) 返回查询的首行
        return table.getDatabase().insert(query);
    }
}
