package com.synono.pack;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TwoKeyCache<K1, K2, V> {
    public final ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> store;

    public TwoKeyCache() {
        this.store = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();
    }

    public void clear() {
        if (this.store.size() > 0) {
            for (ConcurrentHashMap<K2, V> row : this.store.values()) {
                row.clear();
            }
            this.store.clear();
        }
    }

    public boolean containsEntry(K1 key1, K2 key2) {
        if (this.store.containsKey(key1)) {
            return this.store.get(key1).containsKey(key2);
        }
        return false;
    }

    public boolean containsRow(K1 key1) {
        return this.store.containsKey(key1);
    }

    public ConcurrentHashMap<K2, V> getRow(K1 key1) {
        return this.store.get(key1);
    }

    public V get(K1 key1, K2 key2) {
        ConcurrentHashMap<K2, V> row = this.store.get(key1);
        return row == null ? null : row.get(key2);
    }

    public Set<K1> keySet() {
        // Called through AbstractMap so the plain Set-returning keySet() is used
        return ((AbstractMap<K1, ConcurrentHashMap<K2, V>>) this.store).keySet();
    }

    public void put(K1 key1, K2 key2, V value) {
        if (key1 == null || key2 == null || value == null) {
            return;
        }
        if (this.store.containsKey(key1)) {
            ConcurrentHashMap<K2, V> row = this.store.get(key1);
            if (row != null) {
                row.put(key2, value);
                return;
            }
            row = new ConcurrentHashMap<K2, V>();
            row.put(key2, value);
            this.store.put(key1, row);
            return;
        }
        ConcurrentHashMap<K2, V> newRow = new ConcurrentHashMap<K2, V>();
        newRow.put(key2, value);
        ConcurrentHashMap<K2, V> row = this.store.putIfAbsent(key1, newRow);
        if (row != null) {
            row.put(key2, value);
        }
    }

    public void remove(K1 key1, K2 key2) {
        ConcurrentHashMap<K2, V> row = this.store.get(key1);
        if (row != null) {
            row.remove(key2);
        }
        if (row == null || row.isEmpty()) {
            this.store.remove(key1);
        }
    }

    public void removeRow(K1 key1) {
        this.store.remove(key1);
    }

    public int size() {
        if (this.store.size() == 0) {
            return 0;
        }
        int size = 0;
        for (ConcurrentHashMap<K2, V> row : this.store.values()) {
            size += row.size();
        }
        return size;
    }

    public Collection<V> values(K1 key1) {
        ConcurrentHashMap<K2, V> values = this.store.get(key1);
        return values == null ? null : values.values();
    }

    public Collection<V> allValues() {
        Collection<V> result = null;
        Set<K1> key1Set = ((AbstractMap<K1, ConcurrentHashMap<K2, V>>) this.store).keySet();
        if (key1Set != null) {
            result = new ArrayList<V>();
            Iterator<K1> iterator = key1Set.iterator();
            while (iterator.hasNext()) {
                Collection<V> list = values(iterator.next());
                if (list != null) {
                    result.addAll(list);
                }
            }
        }
        return result;
    }
}
