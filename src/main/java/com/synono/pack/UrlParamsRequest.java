/*
 * Builds a request with two parameters, taken either from one value plus a cached user value or
 * from a map; the annotation names CommonParamsSigner as its builder.
 */
package com.synono.pack;

import java.util.Map;

@RequestAnnotation(builder = CommonParamsSigner.class, url = "")
public class UrlParamsRequest extends BaseRequest {

    /**
     * Pairs the given value with UserInfo.getCacheB under two decrypted parameter names.
     */
    public UrlParamsRequest(String param) {
        addParameter(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                param);
        addParameter(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                UserInfo.getCacheB());
    }

    public UrlParamsRequest(Map<String, String> params) {
        buildParams(params);
    }


    /**
     * Copies two map entries under decrypted keys; a key missing from the map passes null to
     * addParameter.
     */
    private void buildParams(Map<String, String> params) {
        addParameter(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                params.get(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                params.get(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                )));
    }


}
