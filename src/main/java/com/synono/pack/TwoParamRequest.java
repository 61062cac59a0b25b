/*
 * BaseRequest with two parameters, info then pwd, each under its own decoded key and added in that
 * order; the annotation names ExtendedRequestSigner as builder.
 */
package com.synono.pack;

@RequestAnnotation(builder = ExtendedRequestSigner.class, url = "")
public class TwoParamRequest extends BaseRequest {
    public TwoParamRequest(String info, String pwd) {
        buildParams(info, pwd);
    }

    private void buildParams(String info, String pwd) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                , info);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pwd);
    }
}
