/*
 * Immutable key/value holder whose equality and hash code use both fields, so it can act as a map
 * key or set element. toString joins key and value with no separator.
 */
package com.synono.pack;

public final class Pair {
    public final String      key;
    public final Object value;

    public Pair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pair pair = (Pair) o;
        return key.equals(pair.key) && value.equals(pair.value);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return key + value.toString();
    }
}
