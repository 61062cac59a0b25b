/*
 * Builds a request from twelve parameters added through BaseRequest.addParameter. Ten values are
 * copied from a caller-supplied map and two come from the view id and package name. The annotation
 * names UrlRedirector as the builder and gives an empty url.
 */
package com.synono.pack;

import java.net.URLDecoder;
import java.util.Map;

@RequestAnnotation(url = "", builder = UrlRedirector.class)

public class PayInfoRequest extends BaseRequest {

    public PayInfoRequest(Map<String, String> params, String viewId, String packageName) {
        buildParams(params, viewId, packageName);
    }

    /**
     * Called once from the constructor and adds parameters in a fixed order. A key missing from
     * params passes null to addParameter. The fifth key must be present, because its value goes
     * through URLDecoder.decode, which throws on null.
     */
    private void buildParams(Map<String, String> params, String viewId, String packageName) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        // This value arrives URL-encoded and is decoded with the platform default charset before
        // it is added.
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), URLDecoder.decode(params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), viewId);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), packageName);
    }

}
