package com.synono.pack;

import java.lang.reflect.Type;

/**
 * 把响应内容转换为 @ParserBinding 标注的结果类型
 */
public interface Converter {

    void prepare(HttpResponse response) throws Throwable;

    Object convert(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
