/*
 * Wraps string encryption and decryption so that no exception escapes: empty input gives an empty
 * string, and any failure prints its stack trace and returns an empty string, or null in the two
 * methods whose names end in OrNull. The two-argument methods pass a caller key to CryptoUtil. The
 * Default pair uses the reversed secretKey. The three-argument pair runs Triple DES with an IV
 * through TripleDesUtils, Base64-encoding the ciphertext on encrypt and decoding it on decrypt.
 */
package com.synono.pack;

import android.text.TextUtils;
import android.util.Base64;

public class CryptoHelper {

    /**
     * Resolved once when the class loads; each Default call reverses it again.
     */
    public static final String secretKey = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public static String decrypt(String key, String value) {
        if (TextUtils.isEmpty(value)) return "";
        try {
            return CryptoUtil.decrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encryptOrNull(String key, String value) {
        // Empty input returns "" rather than null, so a null result marks only a failed
        // encryption.
        if (TextUtils.isEmpty(value)) return "";
        try {
            return CryptoUtil.encrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 默认密钥为 secretKey 的倒序
    public static String encryptDefaultOrNull(String value) {
        if (TextUtils.isEmpty(value)) return "";
        try {
            return CryptoUtil.encrypt(new StringBuffer(secretKey).reverse().toString(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptDefault(String value) {
        if (TextUtils.isEmpty(value)) return "";
        try {
            return CryptoUtil.decrypt(new StringBuffer(secretKey).reverse().toString(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 密钥取 key 摘要的小写前 24 位
    public static String encrypt(String key, String iv, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // Triple DES takes a 24-byte key. The key string, the iv and the content are turned
            // into bytes using a charset name returned by StringDecryptor, so the key length in
            // bytes depends on that charset.
            return Base64.encodeToString(TripleDesUtils.encryptWithIv(CryptoUtils.md5Hex(key).toLowerCase().substring(0, 24)
                    .getBytes(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )), iv.getBytes(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )), content.getBytes(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ))), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String key, String iv, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The steps of encrypt run in reverse: the content is Base64-decoded first, then
            // decrypted with the same derived key and IV, then turned into a String with a charset
            // from StringDecryptor. Both sides must therefore use the same key, iv and charset.
            return new String(TripleDesUtils.decryptWithIv(CryptoUtils.md5Hex(key).toLowerCase().substring(0, 24)
                    .getBytes(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )), iv.getBytes(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )), Base64.decode(content, Base64.DEFAULT)),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
