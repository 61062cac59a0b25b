package com.synono.pack;

@RequestConfig(url = "", builder = AccountLoginBuilder.class)

public class SingleParamRequest2 extends BaseRequest {

    public SingleParamRequest2(String accessToken) {
        buildParams(accessToken);
    }

    private void buildParams(String accessToken) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accessToken);
    }

}
