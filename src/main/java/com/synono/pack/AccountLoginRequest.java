package com.synono.pack;

@RequestAnnotation(url = "https://partner-api.example/api/v1/partner/login/account", builder = ExtendedRequestSigner.class)
public class AccountLoginRequest extends BaseRequest {

    public AccountLoginRequest(String str) {
        buildParams(str);
    }

    private void buildParams(String str) {
        addParameter(StringDecryptor.decrypt(new byte[]{},

                new byte[]{}), str);
    }
}
