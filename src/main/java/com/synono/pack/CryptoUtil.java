/*
 * Encrypts and decrypts strings with a symmetric cipher whose key is the hash of a passphrase.
 * encrypt turns the string into CHARSET bytes, passes them to cipherEncrypt with the fixed IV, and
 * Base64-encodes the result. decrypt runs those steps in reverse through cipherDecrypt, using the
 * same IV and the same derived key. When the static DEBUG flag is set, logDebug and logBytes write
 * each intermediate value, with byte arrays formatted as hex by toHex.
 */
package com.synono.pack;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    /**
     * These names are resolved once, at class load, and are shared by both directions, so encrypt
     * and decrypt always agree on transformation, charset and digest.
     */
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CIPHER_TRANSFORMATION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CHARSET = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String HASH_ALGORITHM = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Sixteen bytes, passed through IvParameterSpec on both directions; decrypting works only with
     * the same IV that was used to encrypt.
     */
    public static final byte[] IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * A mutable public static, false by default; when it is true, plaintext, ciphertext and
     * decrypted text are all written to the log.
     */
    public static boolean DEBUG = false;

    // The key is the digest of the given string
    public static SecretKeySpec deriveKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The key length equals the digest length, and a null key fails at getBytes before any
        // hashing.
        MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] keyBytes = key.getBytes(CHARSET);
        digest.update(keyBytes, 0, keyBytes.length);
        byte[] keyData = digest.digest();
        return new SecretKeySpec(keyData, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static String encrypt(String key, String value) throws GeneralSecurityException {
        try {
            SecretKeySpec secretKey = deriveKey(key);
            logDebug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
            // Base64.DEFAULT adds line breaks to the output, and decrypt decodes with the same
            // flag, which accepts them.
            value = Base64.encodeToString(cipherEncrypt(secretKey, IV, value.getBytes(CHARSET)), Base64.DEFAULT);
            logDebug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
            return value;
        } catch (UnsupportedEncodingException e) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e);
            }
            // Charset failures are wrapped so that callers handle a single checked exception type;
            // cipher errors already arrive as GeneralSecurityException.
            throw new GeneralSecurityException(e);
        }
    }

    public static void logDebug(String title, String content) {
        if (DEBUG) {
            Log.d(TAG, title + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + content.length() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + content + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public static String decrypt(String key, String value) throws GeneralSecurityException {
        try {
            SecretKeySpec secretKey = deriveKey(key);
            logDebug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
            // Malformed Base64 input makes Base64.decode throw IllegalArgumentException, which is
            // not wrapped here.
            byte[] rawData = Base64.decode(value.getBytes(CHARSET), Base64.DEFAULT);
            logBytes(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rawData);
            rawData = cipherDecrypt(secretKey, IV, rawData);
            logBytes(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rawData);
            value = new String(rawData, CHARSET);
            logDebug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
            return value;
        } catch (UnsupportedEncodingException e) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e);
            }
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] cipherEncrypt(SecretKeySpec secretKeySpec, byte[] iv, byte[] value) throws GeneralSecurityException {
        // A new Cipher is created for each call, so no cipher state is carried from one call to
        // the next.
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        byte[] dst = cipher.doFinal(value);
        logBytes(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dst);
        return dst;
    }

    public static byte[] cipherDecrypt(SecretKeySpec secretKeySpec, byte[] iv, byte[] value) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        byte[] dst = cipher.doFinal(value);
        logBytes(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dst);
        return dst;
    }

    public static void logBytes(String title, byte[] bytes) {
        if (DEBUG) {
            Log.d(TAG, title + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + bytes.length + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + toHex(bytes) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first; an empty array gives an
     * empty string.
     */
    public static String toHex(byte[] dataBytes) {
        int i = 0;
        char[] base = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] out = new char[(dataBytes.length * 2)];
        int j = 0;
        while (i < dataBytes.length) {
            int j2 = j + 1;
            // Masking with 0xff makes the byte unsigned before the shift, so a byte of -1 (0xFF)
            // gives index 15 ('F') rather than a negative index.
            out[j] = base[(dataBytes[i] & 0xff) >>> 4];
            // j advances by two for each byte, which fills out, whose length is twice the input;
            // for example, 0x3A becomes "3A".
            j = j2 + 1;
            out[j2] = base[dataBytes[i] & 15];
            i++;
        }
        return new String(out);
    }
}
