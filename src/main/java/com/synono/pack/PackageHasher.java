package com.synono.pack;

public class PackageHasher {

    public static String hash(String packageName) {
        return CryptoUtils.md5Hex(packageName);
    }
}
