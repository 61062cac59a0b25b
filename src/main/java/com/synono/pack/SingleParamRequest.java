package com.synono.pack;

@RequestConfig(builder = AccountLoginBuilder.class, url = "")
public class SingleParamRequest extends BaseRequest {
    public SingleParamRequest(String value) {
        buildParams(value);
    }

    private void buildParams(String value) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
    }
}
