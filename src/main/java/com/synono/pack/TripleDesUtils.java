/*
 * Encrypts and decrypts byte arrays with DESede. Each of the four methods builds a secret key from
 * the raw key bytes and a cipher from its transformation string, then runs one doFinal over the
 * whole input. The IV variants pass an IvParameterSpec, while the others initialize without
 * parameters. All exceptions, such as a bad key or padding, reach the caller.
 */
package com.synono.pack;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3des工具类
 */
public class TripleDesUtils {

    public static byte[] encrypt(byte[] keybyte, byte[] src) throws Exception {
        // 生成密钥
        DESedeKeySpec dks = new DESedeKeySpec(keybyte);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        SecretKey key = keyFactory.generateSecret(dks);

        // 加密
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // No IV is passed here, unlike encryptWithIv; the cipher is initialized with the key
        // alone.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(src);
    }

    public static byte[] decrypt(byte[] keybyte, byte[] src) throws Exception {
        // 生成密钥
        DESedeKeySpec dks = new DESedeKeySpec(keybyte);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        SecretKey key = keyFactory.generateSecret(dks);

        // 解密
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The whole input is processed in one call; a wrong key or damaged data makes doFinal
        // throw.
        return cipher.doFinal(src);
    }

    public static byte[] decryptWithIv(byte[] keybyte, byte[] iv, byte[] src) throws Exception {
        // 生成密钥
        DESedeKeySpec dks = new DESedeKeySpec(keybyte);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        SecretKey key = keyFactory.generateSecret(dks);

        // 解密
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The IV must match the one used to encrypt or the output will be wrong; for DESede it has
        // to be 8 bytes.
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, ips);
        return cipher.doFinal(src);
    }

    public static byte[] encryptWithIv(byte[] keybyte, byte[] iv, byte[] src) throws Exception {
        // 生成密钥
        DESedeKeySpec dks = new DESedeKeySpec(keybyte);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        SecretKey key = keyFactory.generateSecret(dks);

        // 加密
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        IvParameterSpec ips = new IvParameterSpec(iv);
        // The same key and IV must be given to decryptWithIv to get the plaintext back.
        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        return cipher.doFinal(src);
    }
}
