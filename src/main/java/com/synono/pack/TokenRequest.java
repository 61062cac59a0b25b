/*
 * Builds a request from account, password, UserInfo's device network value and its cached value,
 * added in that order; BasicRequestSigner is the annotation's builder.
 */
package com.synono.pack;

@RequestAnnotation(url = "", builder = BasicRequestSigner.class)
public class TokenRequest  extends BaseRequest{
    public TokenRequest(String account, String password) {
        buildParams(account, password);
    }

    private void buildParams(String account, String password) {
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), account);
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), password);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                UserInfo.getDeviceNetwork());
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), UserInfo.getCacheB());
    }
}
