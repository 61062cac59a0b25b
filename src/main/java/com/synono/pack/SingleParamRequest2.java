package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)

public class SingleParamRequest2 extends BaseRequest {

    public SingleParamRequest2(String accessToken) {
        buildParams(accessToken);
    }

    private void buildParams(String accessToken) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accessToken);
    }

}
