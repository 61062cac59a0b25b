package com.synono.pack;

/**
 * 值回调接口。
 * 这是一个泛型接口，支持不同类型的值回调。
 *
 * @param <T> 回调值的类型
 */
public interface ValueConsumer<T> {

    /**
     * 接受结果值的回调方法。
     *
     * @param value 结果值
     */
    void accept(T value);

}
