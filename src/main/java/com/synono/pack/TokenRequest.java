package com.synono.pack;

@RequestAnnotation(url = "", builder = RequestSigner5.class)
public class TokenRequest  extends BaseRequest{
    public TokenRequest(String value, String extraValue) {
        buildParams(value, extraValue);
    }

    private void buildParams(String value, String extraValue) {
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), value);
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), extraValue);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                UserInfo.getDeviceNetwork());
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), UserInfo.getCacheB());
    }
}
