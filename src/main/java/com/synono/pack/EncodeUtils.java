/*
 * Static helpers around URLEncoder/URLDecoder, android.util.Base64 and android.text.Html. The URL
 * methods swallow UnsupportedEncodingException and return the input unchanged. The Default
 * variants pass a charset name obtained from StringDecryptor. The Base64 methods use NO_WRAP,
 * except base64EncodeUrlSafe, which uses URL_SAFE. escapeHtml defers to Html.escapeHtml on API 16
 * and up and otherwise runs its own character loop. fromHtml picks the legacy-mode overload on API
 * 24 and up.
 */
package com.synono.pack;

import android.os.Build;
import android.text.Html;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 编码工具类
 *
 * 封装常用的编解码操作，包括：
 * - URL 编码/解码（支持指定字符集）
 * - Base64 编码/解码（支持字符串与字节数组间转换）
 * - HTML 转义
 * - Spanned 富文本解析
 */
public final class EncodeUtils {

    public EncodeUtils() {
        // Creating an instance always throws, so the class can only be used through its static
        // methods.
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * URL参数编码：空格被编码为"+"，非字母数字字符编码为"%十六进制值"
     *
     * @param input 待编码字符串
     * @param charset 字符集名称
     * @return URL 编码后字符串，字符集不受支持时返回原字符串
     */
    public static String urlEncode(final String input, final String charset) {
        try {
            // On an unsupported charset name, the input comes back as is, the same result as a
            // string that needed no change.
            return URLEncoder.encode(input, charset);
        } catch (UnsupportedEncodingException ignore) {
        }
        return input;
    }

    /**
     * URL参数解码：与urlEncode方法对应
     *
     * @param input 待解码字符串
     * @param charset 字符集名称
     * @return 解码后原始字符串，字符集不受支持时返回原字符串
     */
    public static String urlDecode(final String input, final String charset) {
        try {
            return URLDecoder.decode(input, charset);
        } catch (UnsupportedEncodingException ignore) {
        }
        return input;
    }

    /**
     * URL参数编码：使用内置的默认字符集
     *
     * @param input 待编码字符串
     * @return 编码后字符串
     */
    public static String urlEncodeDefault(final String input) {
        return urlEncode(input, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * URL参数解码：使用内置的默认字符集，与urlEncodeDefault方法对应
     *
     * @param input 待解码字符串
     * @return 解码后原始字符串
     */
    public static String urlDecodeDefault(final String input) {
        return urlDecode(input, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Base64流解码：用于解码Base64数据到字节数组
     *
     * @param input Base64编码字符串
     * @return 解码后字节数组
     */
    public static byte[] base64DecodeString(final String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Base64流编码：用于编码字符串到Base64数据
     *
     * @param input 待编码字符串
     * @return 编码后Base64数据
     */
    public static byte[] base64EncodeString(final String input) {
        // String.getBytes() uses the platform default charset, so the bytes encoded depend on that
        // setting.
        return base64Encode(input.getBytes());
    }

    /**
     * Base64流编码（URL安全变体）：用于产生无加号和斜杠的字符串
     *
     * @param input 待编码字符串
     * @return URL安全的Base64编码数据
     */
    public static byte[] base64EncodeUrlSafe(final String input) {
        // URL_SAFE is used without NO_WRAP, so unlike the other encoders here the output can
        // contain line breaks and padding.
        return Base64.encode(input.getBytes(), Base64.URL_SAFE);
    }

    /**
     * Base64数据解码
     *
     * @param input Base64编码字节数组
     * @return 解码后原始字节数据
     */
    public static byte[] base64Decode(final byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Base64数据编码
     *
     * @param input 待编码原始字节数据
     * @return Base64编码后字节数据
     */
    public static byte[] base64Encode(final byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * Base64数据编码并转换成字符串
     *
     * @param input 待编码原始字节数据
     * @return Base64编码后字符串
     */
    public static String base64EncodeToString(final byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * HTML转义：将特殊字符转换为HTML实体
     *
     * @param input 待转义的字符序列
     * @return 转义后字符串
     */
    public static String escapeHtml(final CharSequence input) {
        // Html.escapeHtml exists from API 16 (JELLY_BEAN); older devices fall through to the
        // manual loop below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) return Html.escapeHtml(input);

        StringBuilder out = new StringBuilder();
        int len = input.length();
        for (int i = 0; i < len; i++) {
            final char c = input.charAt(i);
            if (c == '<') {
                out.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (c == '>') {
                out.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (c == '&') {
                out.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (c >= 0xD800 && c <= 0xDFFF) {
                // 代理对合并为一个码点输出，落单的代理字符被丢弃
                if (c < 0xDC00 && i + 1 < len) {
                    char d = input.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF) {
                        i++;
                        // By operator precedence this is 0x10000 | ((c - 0xD800) << 10) | (d -
                        // 0xDC00). For c = 0xD83D and d = 0xDE00, it gives 0x10000 | 0xF400 |
                        // 0x200 = 0x1F600.
                        int codepoint = 0x010000 | c - 0xD800 << 10 | d - 0xDC00;
                        // The code point is written as a decimal number between two fixed pieces
                        // of text from StringDecryptor. i was already advanced, so the low
                        // surrogate is not visited again.
                        out.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                .append(codepoint)
                                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            } else if (c > 0x7E || c < ' ') {
                // Characters above 0x7E, and control characters below space, are written as their
                // decimal value between fixed pieces of text; a tab, for example, is written as 9.
                out.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append((int) c).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (c == ' ') {
                // In a run of n spaces, each of the first n - 1 spaces gets the replacement text
                // and the last is kept as a plain space. For example, three spaces give two
                // replacements followed by ' '.
                while (i + 1 < len && input.charAt(i + 1) == ' ') {
                    out.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    i++;
                }
                out.append(' ');
            } else {
                // Remaining printable ASCII characters are copied unchanged.
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * HTML还原：将HTML字符串转换为Spanned格式，支持标签解析
     * 根据API版本自动适配：API 24+使用FROM_HTML_MODE_LEGACY，低版本使用默认方法
     *
     * @param input 待还原的HTML字符串
     * @return 还原后Spanned对象
     */
    @SuppressWarnings("deprecation")
    public static CharSequence fromHtml(final String input) {
        // Uses FROM_HTML_MODE_LEGACY on API 24 (N) and up; older versions only have the
        // one-argument overload, hence the deprecation suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(input);
    }
}
