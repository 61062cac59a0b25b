/*
 * Static entry point that forwards each byte-array decryption to one shared XorCipher instance.
 */
package com.synono.pack;

public final class StringDecryptor {

    public static final XorCipher decryptor = new XorCipher();

    public static String decrypt(byte[] encryptedStr, byte[] xorKey) {
        return decryptor.decrypt(encryptedStr, xorKey);
    }
}
