/*
 * Builds a request with two parameters: the device network value and a cached value from UserInfo.
 * Both are added once, when the request is constructed.
 */
package com.synono.pack;

@RequestAnnotation(builder = BasicRequestSigner.class)
public class DefaultParams extends BaseRequest {

    public DefaultParams() {
        buildParams();
    }

    private void buildParams() {
        addParameter(StringDecryptor
                .decrypt(
                        new byte[]{},
                        new byte[]{}), UserInfo.getDeviceNetwork());

        addParameter(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}), UserInfo.getCacheB());


    }
}
