/*
 * Static regex helpers built on java.util.regex. Eleven isMatchTypeN methods each decode a fixed
 * pattern and pass it to isMatch. The remaining methods find, replace or split using a pattern the
 * caller supplies. For null input, isMatch returns false and the other helpers return null instead
 * of throwing. Patterns are compiled again on every call, and nothing is cached.
 */
package com.synono.pack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 正则相关工具类
 * </pre>
 */
public final class RegexUtils {

    public RegexUtils() {
        // Construction always throws, so the class is usable only through its static methods.
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static boolean isMatchType1(CharSequence str) {
        // The isMatchTypeN methods differ only in the decoded pattern. Through isMatch, each one
        // returns false for null or empty input, even if its pattern would accept an empty string.
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType2(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType3(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType4(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType5(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType6(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType7(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType8(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType9(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType10(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    public static boolean isMatchType11(CharSequence str) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return isMatch(regex, str);
    }

    /**
     * 匹配发现
     *
     * @param regex 正则表达式
     * @param input 要匹配的字符
     * @return 所有匹配的部分
     */
    public static List<String> findAll(String regex, CharSequence input) {
        if (input == null) {
            // Null input gives null, not an empty list, so callers must tell "no input" apart from
            // "no matches".
            return null;
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        // Each search starts after the previous match. For regex \d+ on "a12b3" the result is [12,
        // 3].
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    /**
     * 判断是否匹配正则
     *
     * @param regex 正则表达式
     * @param input 要匹配的字符
     * @return 是否匹配
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches requires the whole input to match, not just a part of it: \d+ accepts
        // "123" but rejects "a123". The length check short-circuits before any compilation, so
        // empty input is always false.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    /**
     * 替换正则匹配的第一部分
     *
     * @param input       要替换的字符串
     * @param regex       正则表达式
     * @param replacement 代替品
     * @return 替换正则匹配的第一部分后的字符串
     */
    public static String replaceFirst(String input, String regex, String replacement) {
        if (input == null) {
            return null;
        }
        // Only the leftmost match is replaced. Matcher treats "$" and "\" in the replacement as
        // group references and escapes.
        return Pattern.compile(regex).matcher(input).replaceFirst(replacement);
    }


    /**
     * 按正则拆分字符串
     *
     * @param input 要拆分的字符串
     * @param regex 正则表达式
     * @return 拆分后的字符串数组
     */
    public static String[] split(String input, String regex) {
        if (input == null) {
            return null;
        }
        // String.split drops trailing empty strings, so "a,b,," split on "," gives [a, b].
        return input.split(regex);
    }

    /**
     * 替换所有正则匹配的部分
     *
     * @param regex       正则表达式
     * @param input       要替换的字符串
     * @param replacement 代替品
     * @return 替换所有正则匹配的部分后的字符串
     */
    public static String replaceAll(String input, String regex, String replacement) {
        if (input == null) {
            return null;
        }
        // Follows the same replacement rules as replaceFirst, applied to every non-overlapping
        // match.
        return Pattern.compile(regex).matcher(input).replaceAll(replacement);
    }
}
