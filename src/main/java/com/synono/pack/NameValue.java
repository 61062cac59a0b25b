/*
 * Holds an immutable key and value pair whose identity is the key alone. Equals and hashCode
 * ignore the value, so in a HashSet, or as a HashMap key, two pairs with the same key but
 * different values count as one.
 */
package com.synono.pack;

public class NameValue {
    public final String key;
    public final Object value;
    

    public NameValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns null for a null value, and otherwise the value's toString.
     */
    public String getValue(){
        return value == null ? null : value.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NameValue other = (NameValue)obj;
        return key == null ? other.key == null : key.equals(other.key);
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (key != null) result = key.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        builder.append(key);
        builder.append("'");
        builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.append(value);
        builder.append("}");

        return builder.toString();
    }
}
