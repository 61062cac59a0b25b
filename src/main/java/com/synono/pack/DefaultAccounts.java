package com.synono.pack;

/**
 * 服务器未给出账号时，本地生成的推荐账号和密码
 */
public class DefaultAccounts {

    public static String getDefaultAccount() {
        return CryptoUtils.randomString(10);
    }

    public static String getDefaultPassword() {
        return CryptoUtils.randomString(8);
    }
}
