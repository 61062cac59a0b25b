package com.synono.pack;

import java.nio.charset.StandardCharsets;

public class XorCipher {
    public static byte[] xor(byte[] input, byte[] key) {
        byte[] plaintext = input;
        int plaintextLength = plaintext.length;
        int keyLength = key.length;
        int i = 0, j = 0;

        while (i < plaintextLength) {
            if (j >= keyLength) {
                j = 0;
            }

            plaintext[i] = (byte) (plaintext[i] ^ key[j]);

            i++;
            j++;
        }

        return plaintext;
    }

    public byte[] encrypt(String plaintext, byte[] key) {
        return xor(plaintext.getBytes(StandardCharsets.UTF_8), key);
    }

    public String decrypt(byte[] ciphertext, byte[] key) {
        return new String(xor(ciphertext, key), StandardCharsets.UTF_8);
    }

    public boolean isValid(String ciphertext) {
        return true;
    }
}
