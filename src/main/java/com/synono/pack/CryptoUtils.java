package com.synono.pack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtils {
    public static String substring(String str, int offset, int length) {
        int start = 0, end = 0;
        if (offset >= 0) {
            // 偏移量非负时从字符串左侧索引
            if (length < 0) {
                // 截取长度为负数时从偏移处向左截取
                offset = offset + length;
                length = length * -1;
                if (offset < 0) {
                    length = length + offset;
                    offset = 0;
                }
            }
            if (offset > str.length()) return "";
            start = offset;
        } else {
            // 偏移量为负数时
            if (length < 0) {
                // 截取长度为负数时返回空
                return "";
            } else {
                // 否则从开头截取, 截取长度减去偏移量
                length = length + offset;
                if (length <= 0) {
                    return "";
                }
            }
        }
        end = length > str.length() - start ? str.length() - start : length;
        return str.substring(start, start + end);
    }

    public static String encrypt(String plaintext, String key) {
        if (plaintext != null && key != null) {
            try {
                String md5Key1 = md5Hex(substring(md5Hex(key), 0, 16));
                String md5Key4 = md5Hex(substring(md5Hex(key), 16, 16));
                String randomStr = randomString(4);
                String rc4Key = md5Key1 + md5Hex(md5Key1 + randomStr);
                String fullPlaintext = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + substring(md5Hex(plaintext + md5Key4), 0, 16) + plaintext;
                byte[] rc4Bytes = rc4Process(fullPlaintext.getBytes(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), rc4Key);
                return randomStr + EncodeUtils.base64EncodeToString(rc4Bytes);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String decryptUrlSafe(String encrypted, String key) {
        String temp1 = encrypted.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String temp2 = temp1.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return decrypt(temp2, key);
    }

    public static String substringFrom(String str, int offset) {
        return substring(str, offset, str.length());
    }

    public static byte[] initKeyState(byte[] key, int length) {
        byte[] state = new byte[length];
        for (int i = 0; i < length; i++) {
            state[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < length; i++) {
            j = (j + unsignedByte(state[i]) + key[i % key.length]) % length;
            byte temp = state[i];
            state[i] = state[j];
            state[j] = temp;
        }
        return state;
    }

    public static String randomString(int length) {
        char[] chars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        Random random = new SecureRandom();
        String result = "";
        for (int i = 0; i < length; i++) {
            result += chars[Math.abs(random.nextInt(35))];
        }
        return result;
    }

    public static String decrypt(String encrypted, String key) {
        if (encrypted != null && key != null) {
            try {
                String md5Key1 = md5Hex(substring(md5Hex(key), 0, 16));
                String md5Key4 = md5Hex(substring(md5Hex(key), 16, 16));
                String rc4Key = md5Key1 + md5Hex(md5Key1 + substring(encrypted, 0, 4));
                byte[] decoded = EncodeUtils.base64DecodeString(substringFrom(encrypted, 4));
                byte[] rc4Decrypted = rc4Process(decoded, rc4Key);
                String result = new String(rc4Decrypted);
                if (substring(result, 10, 16).equals(substring(md5Hex(substringFrom(result, 26) + md5Key4), 0, 16))) {
                    return substringFrom(result, 26);
                }
                byte[] decoded2 = EncodeUtils.base64DecodeString(substringFrom(encrypted + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4));
                byte[] rc4Decrypted2 = rc4Process(decoded2, rc4Key);
                String result2 = new String(rc4Decrypted2);
                if (substring(result2, 10, 16).equals(substring(md5Hex(substringFrom(result2, 26) + md5Key4), 0, 16))) {
                    return substringFrom(result2, 26);
                }
                byte[] decoded3 = EncodeUtils.base64DecodeString(substringFrom(encrypted + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4));
                byte[] rc4Decrypted3 = rc4Process(decoded3, rc4Key);
                String result3 = new String(rc4Decrypted3);
                if (substring(result3, 10, 16).equals(substring(md5Hex(substringFrom(result3, 26) + md5Key4), 0, 16))) {
                    return substringFrom(result3, 26);
                }
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static byte[] rc4Process(byte[] input, String key) {
        if (input == null || key == null) return null;
        byte[] result = new byte[input.length];
        byte[] state = initKeyState(key.getBytes(), 256);
        int i = 0, j = 0;
        for (int idx = 0; idx < input.length; idx++) {
            i = (i + 1) % state.length;
            j = (j + unsignedByte(state[i])) % state.length;
            byte temp = state[i];
            state[i] = state[j];
            state[j] = temp;
            int t = (unsignedByte(state[i]) + unsignedByte(state[j])) % state.length;
            result[idx] = (byte) (input[idx] ^ unsignedByte(state[t]));
        }
        return result;
    }

    public static String md5Hex(String input) {
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            byte[] hash = md.digest(input.getBytes());
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xFF & hash[i]);
                if (hex.length() == 1) {
                    hex = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + hex;
                }
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }

    public static int unsignedByte(byte value) {
        return (value + 256) % 256;
    }
}
