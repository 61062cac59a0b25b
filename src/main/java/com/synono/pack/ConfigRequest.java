/*
 * Builds a request carrying the client value as its only parameter, with ExtendedRequestSigner
 * named as the annotation's builder.
 */
package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class ConfigRequest  extends BaseRequest{
    public ConfigRequest(String client) {
        buildParams(client);
    }

    private void buildParams(String client) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), client);
    }
}
