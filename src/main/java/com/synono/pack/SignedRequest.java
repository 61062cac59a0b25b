/*
 * Request carrying two values copied from the given map plus the current Unix time in seconds. Its
 * annotation names ParamSigner as the builder.
 */
package com.synono.pack;

import java.util.Map;

@RequestAnnotation(url = "", builder = ParamSigner.class)
public class SignedRequest extends BaseRequest {

    public SignedRequest(Map<String, String> params) {
        buildParams(params);
    }

    private void buildParams(Map<String, String> params) {
        // A key missing from the map gives null, which is passed on as the value.
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        // Integer division drops the milliseconds, e.g. 12345678 ms gives 12345.
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis() / 1000));
    }
}
