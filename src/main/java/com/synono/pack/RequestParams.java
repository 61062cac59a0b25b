package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class RequestParams extends BaseRequest {
    public RequestParams(String productId, int closePwd, int source, String signature) {
        buildParams(productId, closePwd, source, signature);
    }

    private void buildParams(String productId, int closePwd, int source, String signature) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), productId);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), closePwd);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), signature);
    }
}
