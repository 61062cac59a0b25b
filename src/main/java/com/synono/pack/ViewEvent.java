package com.synono.pack;

/**
 * 控件标识：key 为控件id，value 为父控件id
 */
public final class ViewEvent {
    public int key;
    public int value;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewEvent other = (ViewEvent) o;
        return key == other.key && value == other.value;
    }

    @Override
    public int hashCode() {
        return 31 * key + value;
    }
}
