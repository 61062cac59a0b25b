/*
 * Request carrying four body parameters, one fixed value followed by phone, code and password; its
 * annotation names RequestSigner2 as the builder.
 */
package com.synono.pack;

@RequestAnnotation(builder = RequestSigner2.class, url = "")
public class ParamsRequest extends BaseRequest {

    public ParamsRequest(String phone, String code, String password) {
        buildParams(phone, code, password);
    }

    /**
     * Runs from the constructor, so the parameters exist as soon as the request does; their order
     * doesn't affect the signature, because signParams sorts keys.
     */
    private void buildParams(String phone, String code, String password) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), phone);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), password);
    }

}
