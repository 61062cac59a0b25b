package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class PairParamRequest extends BaseRequest {
    public PairParamRequest(String key1, String val1) {
        buildParams(key1, val1);
    }

    private void buildParams(String key1, String val1) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), key1);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), val1);
    }
}
