package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)

public class PasswordLoginRequest extends BaseRequest {

    public PasswordLoginRequest(String credentials) {
        buildParams(credentials);
    }

    private void buildParams(String credentials) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), credentials);
    }

}
