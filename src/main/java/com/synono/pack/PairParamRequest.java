/*
 * Adds code and password under two decoded keys, in that order, when constructed.
 * ExtendedRequestSigner is named in its annotation as the builder.
 */
package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class PairParamRequest extends BaseRequest {
    public PairParamRequest(String code, String password) {
        buildParams(code, password);
    }

    private void buildParams(String code, String password) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), password);
    }
}
