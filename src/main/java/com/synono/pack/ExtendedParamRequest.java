/*
 * A request whose parameters are all added in its constructors, in a fixed order. The builder
 * named in its annotation is RequestSigner, and the annotation's url is empty.
 */
package com.synono.pack;

@RequestAnnotation(url = "", builder = RequestSigner.class)
public class ExtendedParamRequest extends BaseRequest {
    /**
     * Adds platform, account and password under three decoded keys, in that order.
     */
    public ExtendedParamRequest(String platform, String account, String password) {
        buildParams(platform, account, password);
    }

    private void buildParams(String platform, String account, String password) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), platform);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), password);
    }

    /**
     * Adds platform and verKey, then a third decoded key with an empty string as its value.
     */
    public ExtendedParamRequest(String platform, String verKey) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), platform);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), verKey);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

}
