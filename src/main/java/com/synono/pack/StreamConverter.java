package com.synono.pack;

import java.io.InputStream;
import java.lang.reflect.Type;

public interface StreamConverter extends Converter {

    Object convert(Type resultType, Class<?> resultClass, InputStream result) throws Throwable;
}
