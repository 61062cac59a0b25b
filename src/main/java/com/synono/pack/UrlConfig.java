/*
 * Parses a key-value map into a name, a token and a segments string. It then splits segments and
 * fills sourceUrl, targetUrl and fallbackUrl from the pieces whose prefixes match, optionally
 * trimming each one. The keys, separator and prefixes all come from StringDecryptor. With a null
 * map the constructor returns at once and every field stays null.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.util.Map;

public class UrlConfig {
    public String name;
    public String token;
    public String segments;
    public String sourceUrl;
    public String targetUrl;
    public String fallbackUrl;

    public UrlConfig(Map<String, String> urlMap, boolean trimEnabled) {
        if (urlMap == null) {
            return;
        }
        // Map keys are unique, so each field takes the value of its one matching key; unmatched
        // keys are ignored.
        for (String key : urlMap.keySet()) {
            if (TextUtils.equals(key, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                name = urlMap.get(key);
            } else if (TextUtils.equals(key, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                segments = urlMap.get(key);
            } else if (TextUtils.equals(key, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                token = urlMap.get(key);
            }
        }
        // String.split reads its separator as a regular expression and drops trailing empty
        // pieces.
        String[] segmentArray = segments.split(StringDecryptor.decrypt(new byte[]{113}, new byte[]{}));
        // The checks are exclusive for each segment, and a later segment with the same prefix
        // overwrites an earlier value.
        for (String segment : segmentArray) {
            if (segment.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                sourceUrl = trimUrl(removePrefix(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), segment), trimEnabled);
            } else if (segment.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                targetUrl = trimUrl(removePrefix(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), segment), trimEnabled);
            } else if (segment.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                fallbackUrl = trimUrl(removePrefix(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), segment), trimEnabled);
            }
        }
    }

    public final String removePrefix(String prefix, String url) {
        // Drops the first prefix.length() characters without checking them, relying on the caller
        // having already matched the segment's start.
        return url.substring(prefix.length(), url.length());
    }

    public final String trimUrl(String url, boolean trimEnabled) {
        // When trimming is on, a leading match is removed with replaceFirst, which reads its
        // pattern as a regex. One trailing character is dropped if the url ends with the suffix.
        // Null or empty urls are returned unchanged.
        if (trimEnabled && !TextUtils.isEmpty(url)) {
            if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                url = url.replaceFirst(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
            }
            if (url.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getSegments() {
        return segments;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + name + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + token + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + segments + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
