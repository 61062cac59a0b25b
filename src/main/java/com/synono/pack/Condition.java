package com.synono.pack;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：语句中的值以 ? 占位，按序放在 params 中
 */
public final class Condition {
    public final List<String> items = new ArrayList<>();
    public final List<NameValue> params = new ArrayList<>();

    public static Condition empty() {
        return new Condition();
    }

    public static Condition of(String column, String operator, Object value) {
        Condition condition = new Condition();
        condition.append(null, column, operator, value);
        return condition;
    }

    /**
     * 以 OR 添加约束
     */
    public Condition add(String column, String operator, Object value) {
        append("OR", column, operator, value);
        return this;
    }

    public Condition and(String column, String operator, Object value) {
        append("AND", column, operator, value);
        return this;
    }

    public Condition and(Condition condition) {
        return join("AND", condition);
    }

    /**
     * 以 OR 合并另一个条件
     */
    public Condition combine(Condition condition) {
        return join("OR", condition);
    }

    public Condition raw(String criteria) {
        items.add(criteria);
        return this;
    }

    public int size() {
        return items.size();
    }

    public Condition join(String connector, Condition condition) {
        if (condition != null && condition.size() > 0) {
            items.add((items.isEmpty() ? "" : connector + " ") + "(" + condition + ")");
            params.addAll(condition.params);
        }
        return this;
    }

    public void append(String connector, String column, String operator, Object value) {
        StringBuilder sb = new StringBuilder();
        if (connector != null && !items.isEmpty()) {
            sb.append(connector).append(' ');
        }
        sb.append('"').append(column).append("\" ");
        if (value == null) {
            sb.append("=".equals(operator) || "IS".equalsIgnoreCase(operator) ? "IS NULL" : "IS NOT NULL");
        } else if (operator.toUpperCase().endsWith("IN")) {
            sb.append(operator).append(" (");
            for (Object item : toList(value)) {
                sb.append("?,");
                params.add(new NameValue(column, item));
            }
            sb.setCharAt(sb.length() - 1, ')');
        } else if ("BETWEEN".equalsIgnoreCase(operator)) {
            List<Object> range = toList(value);
            sb.append("BETWEEN ? AND ?");
            params.add(new NameValue(column, range.get(0)));
            params.add(new NameValue(column, range.get(1)));
        } else {
            sb.append(operator).append(" ?");
            params.add(new NameValue(column, value));
        }
        items.add(sb.toString());
    }

    public static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                list.add(item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(sb.length() == 0 ? "" : " ").append(item);
        }
        return sb.toString();
    }
}
