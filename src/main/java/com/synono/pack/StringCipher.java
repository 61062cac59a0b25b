package com.synono.pack;

public class StringCipher {
    // 使用默认密钥解密
    public static String decryptDefault(String encrypted) {
        String key = UserInfo.getAppKey();
        return decryptUrl(encrypted, key);
    }

    // 解密
    public static String decrypt(String encrypted, String key) {
        return CryptoUtils.decrypt(encrypted, key);
    }

    // 使用默认密钥加密
    public static String encryptDefaultStripped(String plaintext) {
        String key = UserInfo.getAppKey();
        return encryptStripped(plaintext, key);
    }

    // 替换字符后解密
    public static String decryptUrl(String encrypted, String key) {
        String temp1 = encrypted.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String temp2 = temp1.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return CryptoUtils.decrypt(temp2, key);
    }

    // 加密
    public static String encrypt(String plaintext, String key) {
        return CryptoUtils.encrypt(plaintext, key);
    }

    // 加密后替换字符
    public static String encryptStripped(String plaintext, String key) {
        String encrypted = CryptoUtils.encrypt(plaintext, key);
        String temp1 = encrypted.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        String temp2 = temp1.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return temp2.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
}
