package com.synono.pack;

@RequestInfo(url = "https://partner-api.example/api/v1/partner/login/account", builder = AccountLoginBuilder.class)
public class AccountLoginRequest extends BaseRequest {

    public AccountLoginRequest(String str) {
        buildParams(str);
    }

    private void buildParams(String str) {
        addParameter(StringDecryptor.decrypt(new byte[]{},

                new byte[]{}), str);
    }
}
