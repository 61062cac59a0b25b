/*
 * BaseRequest carrying one parameter: the constructor's value under a decoded key; its annotation
 * names ExtendedRequestSigner as builder.
 */
package com.synono.pack;

@RequestAnnotation(builder = ExtendedRequestSigner.class, url = "")
public class SingleParamRequest extends BaseRequest {
    public SingleParamRequest(String value) {
        buildParams(value);
    }

    private void buildParams(String value) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
    }
}
