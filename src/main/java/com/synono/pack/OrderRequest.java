/*
 * Request whose target URL and signer class come from the RequestAnnotation. The constructor
 * copies nine values from the caller's map into request parameters, then adds one fixed parameter
 * and one taken from UserInfo.getCacheB(). Every parameter name and map key is produced by
 * StringDecryptor at call time.
 */
package com.synono.pack;

import java.util.HashMap;

@RequestAnnotation(
        builder = ExtendedRequestSigner.class,
        url = "https://pub-order.example/api/v1/mygame/order"
)
public class OrderRequest extends BaseRequest {
    /**
     * A key missing from the map yields null, which is passed to addParameter unchanged. A null
     * map throws NullPointerException at the first get.
     */
    private void buildParams(HashMap<String, String> params) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getCacheB());
    }

    /**
     * Parameters are added only after the BaseRequest constructor has finished, so the base is
     * fully built before any are set.
     */
    public OrderRequest(HashMap<String, String> params) {
        buildParams(params);
    }
}
