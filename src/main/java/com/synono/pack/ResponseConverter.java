/*
 * Turns an HTTP response or cached text into an object of a target Type, using the Converter class
 * named by ParserBinding on the target class, or on the element class when the target is a List.
 * The constructor resolves the raw class and creates the converter. parseResponse sends the
 * request, lets the converter prepare, then parseStream either streams into a StreamConverter or
 * reads the body as text in charset, keeping that text for cacheResult.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.List;

public class ResponseConverter extends ResponseParser<Object> {

    public final Type type;
    public final Class<?> rawClass;
    public final Converter parser;
    public String charset = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public String rawContent = null;

    /**
     * Takes a Class or ParameterizedType; a TypeVariable has no class to look up and throws
     * IllegalArgumentException. For List<Item>, rawClass is List and Item's ParserBinding supplies
     * the converter.
     */
    public ResponseConverter(Type type) {
        this.type = type;
        if (type instanceof ParameterizedType) {
            // 泛型
            this.rawClass = (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof TypeVariable) { // 泛型类型
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + type.toString());
        } else {
            // class类型
            this.rawClass = (Class<?>) type;
        }

        if (List.class.equals(rawClass)) {
            Type childType = TypeUtils.getTypeArgument(type, List.class, 0);
            Class<?> childClass;
            if (childType instanceof ParameterizedType) {
                childClass = (Class<?>) ((ParameterizedType) childType).getRawType();
            } else if (childType instanceof TypeVariable) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + childType.toString());
            } else {
                childClass = (Class<?>) childType;
            }
            ParserBinding parser = childClass.getAnnotation(ParserBinding.class);
            if (parser == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + childType);
            }

            // Created through its no-argument constructor; any failure is wrapped in
            // RuntimeException.
            Class<?> impl = parser.parser();
            try {
                this.parser = (Converter) impl.newInstance();
            } catch (Throwable e) {
                throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e);
            }
        } else {

            ParserBinding parser = rawClass.getAnnotation(ParserBinding.class);
            if (parser == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + type);
            }
            Class<?> impl = parser.parser();
            try {
                this.parser = (Converter) impl.newInstance();
            } catch (Throwable e) {
                throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e);
            }
        }
    }

    @Override
    public ResponseParser<Object> newInstance() {
        throw new IllegalAccessError(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void cacheResult(HttpResponse client) {
        cache(client, rawContent);
    }

    @Override
    public void applyCharset(BaseRequest request) {
        if (request != null) {
            String charset = request.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public Object parseStream(InputStream inputStream) throws Throwable {
        Object obj;
        if (parser instanceof StreamConverter) {
            obj = ((StreamConverter)parser).convert(type, rawClass, inputStream);
        } else {
            // Stored before converting, so the text can still be cached if conversion throws.
            rawContent = IoUtils.readString(inputStream, charset);
            obj = parser.convert(type, rawClass, rawContent);
        }
        return obj;
    }

    @Override
    public Object parseResponse(HttpResponse client) throws Throwable {
        try {
            // prepare runs in finally, so the converter sees the response even when sending fails;
            // the send error still propagates and the stream is not parsed.
            client.sendRequest();
        } finally {
            parser.prepare(client);
        }
        return parseStream(client.getInputStream());
    }

    @Override
    public Object parseText(DiskCacheEntry entry) throws Throwable {
        if (entry != null) {
            String contentText = entry.getTextContent();
            if (!TextUtils.isEmpty(contentText)) {
                return parser.convert(type, rawClass, contentText);
            }
        }
        return null;
    }

}
